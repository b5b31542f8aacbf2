/*
 * Callback for a click on text inside an adapter item at a position.
 */
package com.zallalio.omnipotentcomic.ToolUtils;

import android.view.View;

import java.io.IOException;

//文本里的点击事件 , 用于adapter自定义设计
public interface text_click_listener {
    void OnClick(View view, int position) throws IOException;
}

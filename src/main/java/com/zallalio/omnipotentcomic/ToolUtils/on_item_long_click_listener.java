/*
 * Callback an adapter invokes when the item at a position is long-pressed.
 */
package com.zallalio.omnipotentcomic.ToolUtils;

import android.view.View;

import java.io.IOException;

//Adapter条目长按事件接口
public interface on_item_long_click_listener {
    void onItemLongClick(View view, int position) throws IOException;
}

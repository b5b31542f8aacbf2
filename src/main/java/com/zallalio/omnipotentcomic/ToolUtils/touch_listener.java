/*
 * Callback that receives raw touch events for custom gesture handling.
 */
package com.zallalio.omnipotentcomic.ToolUtils;

import android.view.MotionEvent;

//手势监听器
public interface touch_listener {
    void touch(MotionEvent event);
}

/*
 * Stand-in for the carousel library's zoom listener (see CarouselLayoutManager): the item at the
 * centre keeps its size, and items shrink the farther they are from it.
 */
package com.mig35.carousellayoutmanager;

import android.view.View;

public class CarouselZoomPostLayoutListener {

    private static final float MIN_SCALE = 0.7f;

    public void transform(View child, float offset) {
        float scale = 1 - Math.min(1, Math.abs(offset)) * (1 - MIN_SCALE);
        child.setScaleX(scale);
        child.setScaleY(scale);
    }
}

/*
 * Stand-in for the carousel layout manager library (com.mig35.carousellayoutmanager), which no
 * registry reachable here serves. Written from the app's callers: it lays the items out in a
 * vertical list, handing that work to RecyclerView's LinearLayoutManager, and after each layout and
 * scroll lets the post-layout listener transform every item by its distance from the centre.
 */
package com.mig35.carousellayoutmanager;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CarouselLayoutManager extends LinearLayoutManager {

    private CarouselZoomPostLayoutListener post_layout_listener;

    public CarouselLayoutManager(int orientation) {
        super(null, orientation, false);
    }

    public void setPostLayoutListener(CarouselZoomPostLayoutListener post_layout_listener) {
        this.post_layout_listener = post_layout_listener;
        requestLayout();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        transform_children();
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        transform_children();
        return scrolled;
    }

    //offset: 0 at the centre of the list, 1 half the list's height away from it
    private void transform_children() {
        if (post_layout_listener == null) {
            return;
        }
        float center = getHeight() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float child_center = (getDecoratedTop(child) + getDecoratedBottom(child)) / 2f;
            post_layout_listener.transform(child, center == 0 ? 0 : (child_center - center) / center);
        }
    }
}

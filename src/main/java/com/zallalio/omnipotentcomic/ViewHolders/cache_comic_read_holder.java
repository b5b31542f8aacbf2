/*
 * Holds the zoomable page image of one cached-comic reading row, which is found once when
 * RecyclerView builds the holder.
 */
package com.zallalio.omnipotentcomic.ViewHolders;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alexvasilkov.gestures.views.GestureImageView;
import com.zallalio.omnipotentcomic.R;

/**
 * Cache 里阅读时的打开的漫画的。
 */
public class cache_comic_read_holder extends RecyclerView.ViewHolder {
    public GestureImageView image_item;

    public cache_comic_read_holder(@NonNull View itemView) {
        super(itemView);

        // The layout must declare this id as a GestureImageView, or this assignment throws.
        image_item = itemView.findViewById(R.id.read_cache_imageview_item);
    }
}

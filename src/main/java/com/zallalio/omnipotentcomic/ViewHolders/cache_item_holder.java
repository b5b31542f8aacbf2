/*
 * Holds the cover image and two text views of one cache-page list row, each looked up once when
 * the holder is built so that every bind can skip findViewById.
 */
package com.zallalio.omnipotentcomic.ViewHolders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zallalio.omnipotentcomic.R;

/**
 * 这个item使用在缓存页
 */

public class cache_item_holder extends RecyclerView.ViewHolder{
    public ImageView comic_cover;
    public TextView comic_name;
    public TextView comic_start;

    public cache_item_holder(@NonNull View itemView) {
        super(itemView);
        comic_cover = itemView.findViewById(R.id.cache_item_imageview);
        comic_name = itemView.findViewById(R.id.cache_item_name);
        // This field is looked up by the id whose name covers both start and end text.
        comic_start = itemView.findViewById(R.id.cache_start_and_end_textview);
    }
}

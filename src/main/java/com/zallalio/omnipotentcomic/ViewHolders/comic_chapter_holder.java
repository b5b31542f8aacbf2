package com.zallalio.omnipotentcomic.ViewHolders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zallalio.omnipotentcomic.R;

/**
 * 漫画章节列表项的Holder
 */

public class comic_chapter_holder extends RecyclerView.ViewHolder {
    public TextView chapter_name;
    public comic_chapter_holder(@NonNull View itemView) {
        super(itemView);
        // The assignment throws ClassCastException if chapter_item is not a TextView in the layout.
        chapter_name = itemView.findViewById(R.id.chapter_item);
    }
}

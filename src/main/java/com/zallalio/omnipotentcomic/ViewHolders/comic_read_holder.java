package com.zallalio.omnipotentcomic.ViewHolders;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zallalio.omnipotentcomic.R;
import com.zallalio.omnipotentcomic.ToolUtils.read_web_image_view;

/**
 * 漫画序列的Holder
 */

public class comic_read_holder extends RecyclerView.ViewHolder{
    public read_web_image_view image_item;
    public comic_read_holder(@NonNull View itemView) {
        super(itemView);
        // The assignment needs read_web_imageview_item declared as read_web_image_view in the item
        // layout, or construction throws.
        image_item = itemView.findViewById(R.id.read_web_imageview_item);
    }
}

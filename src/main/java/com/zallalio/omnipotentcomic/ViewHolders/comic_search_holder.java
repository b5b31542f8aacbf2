package com.zallalio.omnipotentcomic.ViewHolders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zallalio.omnipotentcomic.R;
import com.zallalio.omnipotentcomic.ToolUtils.web_image_view;

/**
 * 漫画搜索结果的Holder
 */

public class comic_search_holder extends RecyclerView.ViewHolder {
    public web_image_view comic_cover;
    public TextView comic_name;

    public comic_search_holder(@NonNull View itemView) {
        super(itemView);

        // Both assignments need the layout to declare these exact view types; a mismatch throws
        // ClassCastException when the holder is created.
        comic_cover = itemView.findViewById(R.id.comic_item_web_image_view);
        comic_name = itemView.findViewById(R.id.comic_item_name);
    }
}

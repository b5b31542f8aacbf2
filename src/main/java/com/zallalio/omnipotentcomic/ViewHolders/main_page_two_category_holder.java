/*
 * Holds the image and type-name label of one category list item, each found once when RecyclerView
 * builds the holder.
 */
package com.zallalio.omnipotentcomic.ViewHolders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zallalio.omnipotentcomic.R;

public class main_page_two_category_holder extends RecyclerView.ViewHolder {
    public ImageView main_page_two_image;
    public TextView main_page_two_type_name;

    public main_page_two_category_holder(@NonNull View itemView) {
        super(itemView);

        // Each lookup returns null if the item layout lacks that id.
        main_page_two_image = itemView.findViewById(R.id.main_page_two_item_image);
        main_page_two_type_name = itemView.findViewById(R.id.main_page_two_item_textview);
    }
}

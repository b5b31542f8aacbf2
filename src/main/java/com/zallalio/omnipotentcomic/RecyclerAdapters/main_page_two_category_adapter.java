/*
 * Shows categories, one row per main_page_two_item with its drawable and type name. Row taps are
 * passed to the click listener along with the position the row was bound at, and an IOException
 * from the listener is printed.
 */
package com.zallalio.omnipotentcomic.RecyclerAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zallalio.omnipotentcomic.Beans.main_page_two_item;
import com.zallalio.omnipotentcomic.R;
import com.zallalio.omnipotentcomic.ToolUtils.on_item_long_click_listener;
import com.zallalio.omnipotentcomic.ToolUtils.text_click_listener;
import com.zallalio.omnipotentcomic.ViewHolders.main_page_two_category_holder;

import java.io.IOException;
import java.util.ArrayList;

public class main_page_two_category_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<main_page_two_item> items = new ArrayList<>();
    public Context context;
    public text_click_listener click_listener;
    /**
     * Unlike the click listener, this field is private, so it can only be set through
     * setOnItemLongClickListener.
     */
    private on_item_long_click_listener long_click_listener;

    public main_page_two_category_adapter(Context context, ArrayList<main_page_two_item> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.both_main_page_two_item, parent, false);
        return new main_page_two_category_holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        //在这里绑定数据
        main_page_two_item item = items.get(position);
        ((main_page_two_category_holder) holder).main_page_two_image.setImageDrawable(item.getImage_drawable());
        ((main_page_two_category_holder) holder).main_page_two_type_name.setText(item.getType_name());
        // A listener set after this bind does not reach this row until it is bound again.
        if (this.click_listener != null)
            holder.itemView.setOnClickListener(v -> {
                try {
                    this.click_listener.OnClick(holder.itemView, position);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            });
        if (this.long_click_listener != null)
            holder.itemView.setOnLongClickListener(v -> {
                return false;
            });
    }

    @Override
    public int getItemCount() {
        // The count follows the list passed to the constructor.
        return items.size();
    }

    public void setClickListener(text_click_listener click_listener) {
        this.click_listener = click_listener;
    }

    public void setOnItemLongClickListener(on_item_long_click_listener long_click_listener) {
        this.long_click_listener = long_click_listener;
    }
}

/*
 * Shows the chapters of a comic as a list of names, one row per comic_chapter. Taps on a row are
 * passed to the click listener along with the position the row was bound at.
 */
package com.zallalio.omnipotentcomic.RecyclerAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zallalio.omnipotentcomic.Beans.comic_chapter;
import com.zallalio.omnipotentcomic.R;
import com.zallalio.omnipotentcomic.ToolUtils.on_item_long_click_listener;
import com.zallalio.omnipotentcomic.ToolUtils.text_click_listener;
import com.zallalio.omnipotentcomic.ViewHolders.comic_chapter_holder;

import java.io.IOException;
import java.util.ArrayList;

public class comic_chapter_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This empty list is replaced by the constructor's argument, so only the list passed in is
     * ever displayed.
     */
    public ArrayList<comic_chapter> items = new ArrayList<>();
    public Context context;
    public text_click_listener click_listener;
    public on_item_long_click_listener long_click_listener;

    public comic_chapter_adapter(Context context, ArrayList<comic_chapter> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.both_chapter_item, parent, false);
        return new comic_chapter_holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        //在这里绑定数据
        ((comic_chapter_holder) holder).chapter_name.setText(items.get(position).getName());
        // The listener is attached only if it was set before this bind, and when it is null a
        // recycled row keeps the click handler from its earlier bind.
        if (this.click_listener != null)
            holder.itemView.setOnClickListener(v -> {
                try {
                    this.click_listener.OnClick(holder.itemView, position);
                } catch (IOException e) {
                    // An IOException from the click callback is printed and not rethrown.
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

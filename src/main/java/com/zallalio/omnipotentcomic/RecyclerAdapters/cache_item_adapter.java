/*
 * Lists cached comics, one row per cache_comic_item, showing its name, its start text and a cover
 * image loaded from a local file path. If loading the cover throws, the damage drawable is shown
 * instead. Click and long-click callbacks are stored by the setters and attached to the whole row
 * during binding, and an IOException from either callback is printed rather than rethrown.
 */
package com.zallalio.omnipotentcomic.RecyclerAdapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zallalio.omnipotentcomic.Beans.cache_comic_item;
import com.zallalio.omnipotentcomic.R;
import com.zallalio.omnipotentcomic.ToolUtils.on_item_long_click_listener;
import com.zallalio.omnipotentcomic.ToolUtils.text_click_listener;
import com.zallalio.omnipotentcomic.ViewHolders.cache_item_holder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class cache_item_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<cache_comic_item> items = new ArrayList<>();
    public Context context;
    public text_click_listener click_listener;
    public on_item_long_click_listener long_click_listener;

    public cache_item_adapter(Context context, ArrayList<cache_comic_item> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.both_cache_item, parent, false);
        return new cache_item_holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        //在这里绑定数据
        cache_comic_item item = items.get(position);
        ((cache_item_holder) holder).comic_name.setText(item.getName());
        ((cache_item_holder) holder).comic_start.setText(item.getStart());
        // The cover path becomes a file URI, and any exception here, such as the
        // NullPointerException the File constructor throws for a null path, falls through to the
        // damage drawable.
        try {
            ((cache_item_holder) holder).comic_cover.setImageURI(Uri.fromFile(new File(item.getCover_path())));
        } catch (Exception e) {
            e.printStackTrace();
            ((cache_item_holder) holder).comic_cover.setImageDrawable(context.getDrawable(R.drawable.image_damage));
        }
        // A tap reports the position captured at this bind.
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
                // A long press reads the holder's layout position at press time instead, so it
                // reflects moves made since the row was bound.
                int pos = holder.getLayoutPosition();
                try {
                    long_click_listener.onItemLongClick(holder.itemView, pos);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Returning true consumes the long press, so no click is delivered after it.
                return true;
            });
    }

    @Override
    public int getItemCount() {
        // The count follows the list given to the constructor, which the adapter keeps by
        // reference, so changes to that list show here once the adapter is notified.
        return items.size();
    }

    public void setClickListener(text_click_listener click_listener) {
        this.click_listener = click_listener;
    }

    public void setOnItemLongClickListener(on_item_long_click_listener long_click_listener) {
        this.long_click_listener = long_click_listener;
    }
}

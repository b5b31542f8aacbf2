/*
 * Shows search results, one row per comic_item with its name and a cover loaded from the item's
 * image URL through the holder's image view. Gestures on the cover are disabled, so the row acts
 * as a plain tappable item. A tap reports the position fixed at bind time, while a long press
 * reads the holder's layout position when pressed and consumes the event.
 */
package com.zallalio.omnipotentcomic.RecyclerAdapters;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zallalio.omnipotentcomic.Beans.comic_item;
import com.zallalio.omnipotentcomic.R;
import com.zallalio.omnipotentcomic.ToolUtils.on_item_long_click_listener;
import com.zallalio.omnipotentcomic.ToolUtils.text_click_listener;
import com.zallalio.omnipotentcomic.ViewHolders.comic_search_holder;

import java.io.IOException;
import java.util.ArrayList;

public class comic_search_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<comic_item> items = new ArrayList<>();
    public Context context;
    /**
     * Passed along with each cover URL to the image view that loads it.
     */
    public Application application;
    public text_click_listener click_listener;
    public on_item_long_click_listener long_click_listener;

    public comic_search_adapter(Context context, ArrayList<comic_item> items, Application application) {
        this.context = context;
        this.items = items;
        this.application = application;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.both_search_result_item, parent, false);
        return new comic_search_holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        //在这里绑定数据
        comic_item item = items.get(position);
        ((comic_search_holder) holder).comic_name.setText(item.getComic_name());
        ((comic_search_holder) holder).comic_cover.setImageURL(item.getImage_url(), application);
        ((comic_search_holder) holder).comic_cover.getController().getSettings().disableGestures();
        // The click listener is attached only if set before this bind, and an IOException from it
        // is printed, not rethrown.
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
                // The position is read when pressed, so it can differ from the position used for
                // taps if rows moved after binding.
                int pos = holder.getLayoutPosition();
                try {
                    long_click_listener.onItemLongClick(holder.itemView, pos);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Returning true consumes the long press, so no click follows it.
                return true;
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

/*
 * Shows comic pages loaded from URLs, one zoomable image per entry of urls. Each bind hands the
 * URL and the application to the holder's image view, which does the loading. It also resets the
 * view's fit mode to INSIDE on every bind, because holders are reused across pages. Click and
 * touch callbacks are stored by the setters and attached to the row's views during binding, so
 * they must be set before binding to reach a row.
 */
package com.zallalio.omnipotentcomic.RecyclerAdapters;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alexvasilkov.gestures.Settings;
import com.zallalio.omnipotentcomic.R;
import com.zallalio.omnipotentcomic.ToolUtils.on_item_long_click_listener;
import com.zallalio.omnipotentcomic.ToolUtils.text_click_listener;
import com.zallalio.omnipotentcomic.ToolUtils.touch_listener;
import com.zallalio.omnipotentcomic.ViewHolders.comic_read_holder;

import java.io.IOException;
import java.util.ArrayList;

public class comic_read_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public ArrayList<String> urls = new ArrayList<>();
    public text_click_listener click_listener;
    /**
     * Kept only to be passed along with each URL to the image view.
     */
    public Application application;
    public on_item_long_click_listener long_click_listener;
    public touch_listener touch_listener;

    public comic_read_adapter(Context context, ArrayList<String> urls, Application application) {
        this.context = context;
        this.urls = urls;
        this.application = application;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.both_comic_read_item, parent, false);
        return new comic_read_holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        //在这里绑定数据
        ((comic_read_holder) holder).image_item.setImageURL(urls.get(position), application);
        ((comic_read_holder) holder).image_item.getController().getSettings()
                .setFitMethod(Settings.Fit.INSIDE);
        // Clicks go to the image view rather than the row, and they report the position captured
        // at this bind.
        if (this.click_listener != null)
            ((comic_read_holder) holder).image_item.setOnClickListener((v) -> {
                try {
                    this.click_listener.OnClick(((comic_read_holder) holder).image_item, position);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            });
        if (this.long_click_listener != null)
            holder.itemView.setOnLongClickListener(v -> {
                return false;
            });
        // The image view is looked up by id inside the row. The touch callback sees every event,
        // and returning false leaves the event to the view's own gesture handling.
        if (this.touch_listener != null)
            holder.itemView.findViewById(R.id.read_web_imageview_item).setOnTouchListener((v, event) -> {
                touch_listener.touch(event);
                return false;
            });
    }

    @Override
    public int getItemCount() {
        // The count follows the URL list passed to the constructor.
        return urls.size();
    }

    public void setClickListener(text_click_listener click_listener) {
        this.click_listener = click_listener;
    }

    public void setOnItemLongClickListener(on_item_long_click_listener long_click_listener) {
        this.long_click_listener = long_click_listener;
    }

    public void setTouch_listener(touch_listener touch_listener) {
        this.touch_listener = touch_listener;
    }
}

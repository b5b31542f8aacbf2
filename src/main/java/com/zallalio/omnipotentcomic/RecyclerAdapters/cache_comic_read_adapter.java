/*
 * Shows locally cached comic pages in a RecyclerView, one zoomable image per file path in paths.
 * The constructor reads the screen width from the application object. Each bind decodes the page
 * file and sizes the image view to that width, scaling the height by the page's aspect ratio. When
 * the file is named failed, or any step of decoding or sizing throws, the row gets the damage
 * drawable instead. Click and touch callbacks are stored by the setters and attached to the row's
 * views during binding.
 */
package com.zallalio.omnipotentcomic.RecyclerAdapters;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alexvasilkov.gestures.Settings;
import com.zallalio.omnipotentcomic.R;
import com.zallalio.omnipotentcomic.ToolUtils.on_item_long_click_listener;
import com.zallalio.omnipotentcomic.ToolUtils.signal_config;
import com.zallalio.omnipotentcomic.ToolUtils.text_click_listener;
import com.zallalio.omnipotentcomic.ToolUtils.touch_listener;
import com.zallalio.omnipotentcomic.ViewHolders.cache_comic_read_holder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class cache_comic_read_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    signal_config config;
    /**
     * The initial value is replaced in the constructor by the configured screen width, and every
     * bound page is drawn this wide.
     */
    public int SCREEN_WIDTH = 372;
    public ArrayList<String> paths;
    public text_click_listener click_listener;
    public on_item_long_click_listener long_click_listener;
    public touch_listener touch_listener;

    public cache_comic_read_adapter(Context context, ArrayList<String> paths, Application application) {
        this.context = context;
        this.paths = paths;
        // The application passed in must be a signal_config instance, or this cast throws
        // ClassCastException and the adapter is never built.
        this.config = (signal_config) application;
        SCREEN_WIDTH = this.config.get_screen_width();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.both_cache_comic_read_item, parent, false);
        return new cache_comic_read_holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        //在这里绑定数据
        try {
            File temp_file = new File(paths.get(position));
            // A path whose file name is exactly failed is never decoded; it gets the damage
            // drawable straight away.
            if (!temp_file.getName().equals("failed")) {
                Bitmap temp_bitmap = BitmapFactory.decodeFile(temp_file.getAbsolutePath());
                // Height over width sets the row height: an 800x1200 page gives 1.5, so with
                // SCREEN_WIDTH 1080 the view becomes 1080x1620. If decodeFile returned null, this
                // line throws and the catch below shows the damage drawable.
                float zoom_rate = (float) temp_bitmap.getHeight() / temp_bitmap.getWidth();
                ((cache_comic_read_holder) holder).image_item.getLayoutParams().width = SCREEN_WIDTH;
                ((cache_comic_read_holder) holder).image_item.getLayoutParams().height = (int) (SCREEN_WIDTH * zoom_rate);
                ((cache_comic_read_holder) holder).image_item.setImageBitmap(temp_bitmap);
            } else {
                ((cache_comic_read_holder) holder).image_item.setImageDrawable(context.getDrawable(R.drawable.image_damage));
            }
        }catch (Exception e) {
            ((cache_comic_read_holder) holder).image_item.setImageDrawable(context.getDrawable(R.drawable.image_damage));
            e.printStackTrace();
        }
        ((cache_comic_read_holder) holder).image_item.getController().getSettings()
                .setFitMethod(Settings.Fit.INSIDE);
        // The click lambda reports the position captured at this bind, not the holder's current
        // position.
        if (this.click_listener != null)
            ((cache_comic_read_holder) holder).image_item.setOnClickListener(v -> {
                try {
                    this.click_listener.OnClick(((cache_comic_read_holder) holder).image_item, position);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            });
        if (this.long_click_listener != null)
            holder.itemView.setOnLongClickListener(v -> {
                return false;
            });
        // The touch callback sees every event on the page view, and returning false leaves the
        // event unconsumed so the gesture image view still handles it.
        if (this.touch_listener != null)
            holder.itemView.findViewById(R.id.read_cache_imageview_item).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    touch_listener.touch(event);
                    return false;
                }
            });
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    /**
     * The setters only store a listener, so it reaches only rows bound after the call, and a
     * recycled row keeps whatever listener it got at an earlier bind.
     */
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

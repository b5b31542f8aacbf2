/*
 * Lists the comics saved for offline reading and opens the chosen one in a reader. onCreate reads
 * every cache record through cache_tool and turns each into a display item with title, chapter
 * range and cover path. The items appear in a RecyclerView, or a tip view is shown when there are
 * none. A tap starts the scroll reader or the single-page reader according to load_mode, passing
 * the record's chapter JSON and its saved chapter and page indexes. A long press opens the delete
 * confirmation, and both paths close this screen.
 */
package com.zallalio.omnipotentcomic.Activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mig35.carousellayoutmanager.CarouselLayoutManager;
import com.mig35.carousellayoutmanager.CarouselZoomPostLayoutListener;
import com.zallalio.omnipotentcomic.Beans.cache_comic;
import com.zallalio.omnipotentcomic.Beans.cache_comic_item;
import com.zallalio.omnipotentcomic.R;
import com.zallalio.omnipotentcomic.RecyclableActivitys.delete_comic_determine;
import com.zallalio.omnipotentcomic.RecyclerAdapters.cache_item_adapter;
import com.zallalio.omnipotentcomic.ToolUtils.application_path_config;
import com.zallalio.omnipotentcomic.ToolUtils.cache_tool;
import com.zallalio.omnipotentcomic.ToolUtils.config_tool;

import java.io.File;
import java.util.ArrayList;

public class cache_comic_show extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A "square" screen shape picks the squ_ layout; any other value picks the cir_ layout.
        if (config_tool.get_config(this).getScreen_shape().equals("square"))
            setContentView(R.layout.squ_cache_comic_show);
        else
            setContentView(R.layout.cir_cache_comic_show);
        boolean is_new_ui=config_tool.get_config(this).isIs_new_ui();
        ActionBar actionBar=getSupportActionBar();
        // A custom action bar where both the title text and the back button close the screen.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.both_tool_bar);
        TextView tool_bar_name=findViewById(R.id.tool_bar_textview);
        Button back_button=findViewById(R.id.tool_bar_back_button);
        tool_bar_name.setText("离线缓存");
        tool_bar_name.setOnClickListener(v -> {
            finish();
        });
        back_button.setOnClickListener(v -> {
            finish();
        });
        RecyclerView recyclerView=findViewById(R.id.cache_show_recyclerview);
        TextView tip_view=findViewById(R.id.cache_shower_tip);
        // Both views stay hidden until it is known whether any records exist.
        tip_view.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        ArrayList<cache_comic> cache_comics=cache_tool.get_cache(this);
        ArrayList<cache_comic_item> items=new ArrayList<>();
        for (cache_comic cache_comic:cache_comics){
            cache_comic_item item=new cache_comic_item();
            item.setName(cache_comic.getTitle());
            // Start 1 and end 12 give "第1话到12话".
            item.setStart(String.format("第%s话到%s话",cache_comic.getStart(),cache_comic.getEnd()));
            // The cover is read from Cover.jpg inside the comic's cache folder.
            item.setCover_path(application_path_config.cache_root_path+ File.separator+cache_comic.getCache_id()+File.separator+"Cover.jpg");
            items.add(item);
        }
        if (items.size()!=0) {
            recyclerView.setVisibility(View.VISIBLE);
            cache_item_adapter adapter = new cache_item_adapter(this, items);
            // The position indexes cache_comics directly, which works because items was built from
            // it in the same order.
            adapter.setClickListener((view, position) -> {
                Intent intent;
                if (config_tool.get_config(this).getLoad_mode().equals("scroll"))
                    intent = new Intent(this, cache_comic_read.class);
                else
                    intent = new Intent(this, cache_comic_read_one.class);
                intent.putExtra("array", cache_comics.get(position).getCache_json());
                intent.putExtra("cache_id", cache_comics.get(position).getCache_id());
                // The saved counts are strings, and parseInt needs plain digits such as "3", as
                // the readers write them on exit.
                intent.putExtra("chapter_position", Integer.parseInt(cache_comics.get(position).getChapter_count()));
                intent.putExtra("item_position", Integer.parseInt(cache_comics.get(position).getPosition_count()));
                startActivity(intent);
                finish();
            });
            adapter.setOnItemLongClickListener((view, position) -> {
                Intent intent=new Intent(this, delete_comic_determine.class);
                intent.putExtra("type","cache");
                intent.putExtra("comic_id",cache_comics.get(position).getCache_id());
                intent.putExtra("title",cache_comics.get(position).getTitle());
                startActivity(intent);
                finish();
            });
            recyclerView.setAdapter(adapter);
            // The new UI uses a vertical carousel with zoom; otherwise a plain vertical list is
            // used.
            if (!is_new_ui)
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
            else {
                CarouselLayoutManager manager = new CarouselLayoutManager(CarouselLayoutManager.VERTICAL);
                manager.setPostLayoutListener(new CarouselZoomPostLayoutListener());
                recyclerView.setLayoutManager(manager);
                recyclerView.setHasFixedSize(true);
            }
        }
        else
            tip_view.setVisibility(View.VISIBLE);
    }
}

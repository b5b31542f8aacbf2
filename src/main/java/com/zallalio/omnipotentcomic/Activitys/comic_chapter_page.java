/*
 * Shows a comic's chapters from a JSON array passed in the launching intent and opens the reader
 * at the chapter the user taps. The same array text is forwarded unchanged to the reader, together
 * with the tapped index, page position 0 and the title, img_url and comic_id it received, so the
 * reader can rebuild the chapter list itself.
 */
package com.zallalio.omnipotentcomic.Activitys;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zallalio.omnipotentcomic.Beans.comic_chapter;
import com.zallalio.omnipotentcomic.R;
import com.zallalio.omnipotentcomic.RecyclerAdapters.comic_chapter_adapter;
import com.zallalio.omnipotentcomic.ToolUtils.config_tool;

import java.util.ArrayList;
import java.util.Objects;

public class comic_chapter_page extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (config_tool.get_config(this).getScreen_shape().equals("square")) {
            setContentView(R.layout.squ_comic_chapter_page);
        } else {
            setContentView(R.layout.cir_comic_chapter_page);
        }
        // array must be a JSON array whose items each carry type, name and ID; a chapter's row in
        // the list has the same index as its item in this array, which the reader receives as
        // chapter_position.
        String json_array = getIntent().getStringExtra("array");
        // position is the row scrolled into view at the end of onCreate, 0 when absent.
        int position = getIntent().getIntExtra("position", 0);
        String form = getIntent().getStringExtra("form");
        String title = getIntent().getStringExtra("title");
        String img_url = getIntent().getStringExtra("img_url");
        String comic_id = getIntent().getStringExtra("comic_id");
        ActionBar action_bar = Objects.requireNonNull(getSupportActionBar());
        action_bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        action_bar.setCustomView(R.layout.both_tool_bar);
        TextView tool_bar_textview = findViewById(R.id.tool_bar_textview);
        Button tool_bar_back_button = findViewById(R.id.tool_bar_back_button);
        tool_bar_textview.setText("章节列表");
        tool_bar_textview.setOnClickListener(v -> finish());
        tool_bar_back_button.setOnClickListener(v -> finish());
        RecyclerView recyclerview = findViewById(R.id.comic_chapter_recyclerview);
        ArrayList<comic_chapter> chapters = new ArrayList<>();
        for (Object chapter : JSONArray.parseArray(json_array)) {
            JSONObject object = JSONObject.parseObject(chapter.toString());
            comic_chapter chapter_comic = new comic_chapter(object.getString("type"), object.getString("name"), object.getString("ID"));
            chapters.add(chapter_comic);
        }
        comic_chapter_adapter adapter = new comic_chapter_adapter(this, chapters);
        adapter.setClickListener((view, index) -> {
            Intent intent = new Intent();
            // form must be present, since it is compared on every tap; "scroll" opens comic_read
            // and any other value opens comic_read_one.
            if (form.equals("scroll")) {
                intent.setClass(comic_chapter_page.this, comic_read.class);
            } else {
                intent.setClass(comic_chapter_page.this, comic_read_one.class);
            }
            intent.putExtra("array", json_array);
            intent.putExtra("chapter_position", index);
            intent.putExtra("item_position", 0);
            intent.putExtra("title", title);
            intent.putExtra("img_url", img_url);
            intent.putExtra("comic_id", comic_id);
            // FLAG_ACTIVITY_CLEAR_TOP reuses a reader of the chosen class already on the back
            // stack, closing the activities above it, rather than stacking another one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        });
        recyclerview.setAdapter(adapter);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        // Scrolling after the adapter and layout manager are set brings the passed row into view.
        recyclerview.scrollToPosition(position);
    }
}

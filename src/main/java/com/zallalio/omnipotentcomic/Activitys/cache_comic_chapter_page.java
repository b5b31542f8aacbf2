/*
 * Lists the chapters of a cached comic from a JSON array string in the "array" extra, keeping only
 * each element's "name" for display. Tapping a row opens cache_comic_read when the "form" extra is
 * "scroll" and cache_comic_read_one otherwise, passing the same array string, the tapped index,
 * item position 0 and cache_id. Once the adapter and layout manager are set, the list scrolls to
 * the "position" extra.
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
import java.util.List;
import java.util.Objects;

public class cache_comic_chapter_page extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取配置信息
        if (config_tool.get_config(this).getScreen_shape().equals("square")) {
            setContentView(R.layout.squ_comic_chapter_page);
        } else {
            setContentView(R.layout.cir_comic_chapter_page);
        }
        //获取基础数据
        Intent intent = getIntent();
        // The whole chapter list arrives as JSON text and is forwarded unchanged to the reader, so
        // a row index here and the reader's chapter index point at the same array element.
        String data_chapter_array_string = intent.getStringExtra("array");
        String cache_id = intent.getStringExtra("cache_id");
        // Default 0 opens the list at the first chapter when the caller gives no position.
        int position = intent.getIntExtra("position",0);
        String read_form = intent.getStringExtra("form");
        //导入自定义Action Bar
        ActionBar actionBar = Objects.requireNonNull(getSupportActionBar());
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.both_tool_bar);
        TextView tool_bar_text= findViewById(R.id.tool_bar_textview);
        Button back_button = findViewById(R.id.tool_bar_back_button);
        tool_bar_text.setText("缓存章节");
        //点击文本结束当前Activity
        tool_bar_text.setOnClickListener(v -> finish());
        //结束当前Activity
        back_button.setOnClickListener(v -> finish());

        RecyclerView cache_chapter_recyclerview = findViewById(R.id.comic_chapter_recyclerview);
        ArrayList<comic_chapter> comic_chapter_list = new ArrayList<>();
        JSONArray jsonArray = JSONArray.parseArray(data_chapter_array_string);
        for(Object object : jsonArray){
            // Each element is turned into text and parsed again, so it becomes a JSONObject
            // whatever its runtime type; an element without "name" gives a chapter with a null
            // name.
            JSONObject chapter_object = JSONObject.parseObject(object.toString());
            // Only the name is used for display; the other two constructor arguments are null
            // because the reader gets its data from the array string instead.
            comic_chapter comic_chapter = new comic_chapter(null,chapter_object.getString("name"),null);
            comic_chapter_list.add(comic_chapter);
        }
        comic_chapter_adapter comic_chapter_adapter = new comic_chapter_adapter(this,comic_chapter_list);
        // Rows are added in array order, one per element, so chapter_index equals the JSON index;
        // tapping the third row sends chapter_position 2.
        comic_chapter_adapter.setClickListener((view, chapter_index) -> {
            //建立与Read Activity之间的联系
            Intent read_intent = new Intent();
            //滚动阅读模式
            if (read_form.equals("scroll")){
                read_intent.setClass(this, cache_comic_read.class);
                //其他阅读模式
            }else {
                read_intent.setClass(this, cache_comic_read_one.class);
            }
            read_intent.putExtra("array", data_chapter_array_string);
            read_intent.putExtra("chapter_position", chapter_index);
            // Item position 0 starts the reader at the first item of the chosen chapter.
            read_intent.putExtra("item_position", 0);
            read_intent.putExtra("cache_id", cache_id);
            //清除任务栈中目标Activity之上的Activity
            read_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            //跳转
            startActivity(read_intent);
        });
        cache_chapter_recyclerview.setAdapter(comic_chapter_adapter);
        cache_chapter_recyclerview.setLayoutManager(new LinearLayoutManager(this));
        //将显示项目转入当前章节所在
        cache_chapter_recyclerview.scrollToPosition(position);
    }
}

/*
 * Shows the details of one online comic, named by the type and id intent extras, and links to its
 * chapters, reader, shelf and cache. onCreate hides the content, fetches the comic's JSON on a
 * single background thread and sorts the reply into success, network error or removed comic. On
 * success it builds a chapter list and an info object, then on the UI thread fills and reveals the
 * views and wires the buttons. Most buttons start another page with the chapter JSON, title, cover
 * and id, and one saves a shelf entry. On failure the content stays hidden, the loading text
 * changes and a tip page opens.
 */
package com.zallalio.omnipotentcomic.Activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zallalio.omnipotentcomic.Beans.comic_chapter;
import com.zallalio.omnipotentcomic.Beans.info;
import com.zallalio.omnipotentcomic.Beans.save_web_comic;
import com.zallalio.omnipotentcomic.R;
import com.zallalio.omnipotentcomic.RecyclableActivitys.show_scalable_image;
import com.zallalio.omnipotentcomic.RecyclableActivitys.tip_activity;
import com.zallalio.omnipotentcomic.ToolUtils.code_tool;
import com.zallalio.omnipotentcomic.ToolUtils.config_tool;
import com.zallalio.omnipotentcomic.ToolUtils.history_and_star_tool;
import com.zallalio.omnipotentcomic.ToolUtils.net_tool_util;
import com.zallalio.omnipotentcomic.ToolUtils.user_tool;
import com.zallalio.omnipotentcomic.ToolUtils.web_image_view;
import com.zallalio.omnipotentcomic.ToolUtils.web_request_config;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 在线漫画的介绍页面
 */
public class comic_info extends AppCompatActivity {
    /** 三种状态
     * SUCCESS联网成功,拿到数据,展示
     * ERROR网络错误,提示
     * WARE漫画下架
     */
    enum info_result{SUCCESS,ERROR,WARE}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        /*方法全局参数声明*/
        Intent intent = getIntent();
        // Both extras go into the request query and into later intents; a missing extra appears as
        // the text "null" in the query, because String.format prints null that way.
        String type = intent.getStringExtra("type");
        String id = intent.getStringExtra("id");
        net_tool_util net_tool = new net_tool_util();
        /*界面布局声明*/
        super.onCreate(savedInstanceState);
        // Any shape other than "square" gets the round layout, which must carry the same view ids
        // as the square one.
        if (config_tool.get_config(comic_info.this).getScreen_shape().equals("square")){
            this.setContentView(R.layout.squ_comic_info);
        }else {
            this.setContentView(R.layout.cir_comic_info);
        }
        ActionBar actionBar = Objects.requireNonNull(this.getSupportActionBar());
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.both_tool_bar);
        TextView tool_bar_title = findViewById(R.id.tool_bar_textview);
        Button tool_bar_button = findViewById(R.id.tool_bar_back_button);
        tool_bar_title.setText("漫画详情");
        tool_bar_title.setOnClickListener((view)->{finish();});
        tool_bar_button.setOnClickListener((view)->{finish();});
        web_image_view comic_title_image = findViewById(R.id.comic_info_imageview);
        TextView comic_title_name = findViewById(R.id.comic_info_name);
        TextView comic_title_author = findViewById(R.id.comic_info_author);
        TextView comic_chapter = findViewById(R.id.comic_info_chapter_textview);
        TextView comic_info = findViewById(R.id.comic_info_info_textview);
        RelativeLayout comic_tool_div = findViewById(R.id.comic_info_tool_div);
        ScrollView comic_scrollview = findViewById(R.id.comic_info_scrollview);
        CircularProgressBar progressBar = findViewById(R.id.comic_info_progressbar);
        ImageView start_image = findViewById(R.id.comic_info_start_image);
        ImageView add_to_book_list_image = findViewById(R.id.comic_info_add_book_list_image);
        ImageView cache_image = findViewById(R.id.comic_info_cache_image);
        TextView loading_text = findViewById(R.id.comic_info_loading);
        View tool_view = findViewById(R.id.tool_view);
        RelativeLayout chapter_box = findViewById(R.id.comic_info_chapter_box);
        // The content stays hidden until a successful reply; the error and removed-comic paths
        // never show it, so only the loading text remains.
        comic_tool_div.setVisibility(View.GONE);
        comic_scrollview.setVisibility(View.GONE);
        tool_view.setVisibility(View.GONE);
        /*联网加载数据*/
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        // Network and JSON work run off the UI thread, and view changes are posted back with
        // runOnUiThread, because views may only be touched on the UI thread. Calling shutdown
        // right after execute does not cancel this task: the task still runs to the end, and then
        // the thread can exit.
        executorService.execute(()->{
            // For example, type "2" and id "15" send the request to host_address followed by
            // "GetComicInfo?type=2&id=15".
            String request_result = net_tool.get_data_by_get(String.format(web_request_config.host_address + "GetComicInfo?type=%s&id=%s",type,id));
            info_result temp_result = null;
            // A null reply gives ERROR, a code of "200" gives SUCCESS and any other code gives
            // WARE. Text that fails to parse is caught as ERROR. So is a reply without a code,
            // where getString returns null and the equals call throws.
            if (request_result!=null){
                try {
                    JSONObject request_result_to_JSON = JSONObject.parseObject(request_result);
                    temp_result = request_result_to_JSON.getString("code").equals("200")? info_result.SUCCESS: info_result.WARE;
                }catch (Exception e){e.printStackTrace();temp_result = info_result.ERROR;}
            }else {temp_result = info_result.ERROR;}
            switch (temp_result){
                case SUCCESS:
                    // The reply is parsed a second time here, since the first parse only chose the
                    // case. The characters field is read as a string and parsed again, and each
                    // element is turned back into text and parsed once more. Each chapter becomes
                    // a comic_chapter built from its type, name and ID keys.
                    JSONObject info_be_translated = JSONObject.parseObject(request_result).getJSONObject("data");
                    JSONArray comic_characters = JSONArray.parseArray(info_be_translated.getString("characters"));
                    ArrayList<comic_chapter> comic_chapters = new ArrayList<>();
                    for (Object chapter: comic_characters) {
                        JSONObject json_object = JSONObject.parseObject(chapter.toString());
                        comic_chapters.add(new comic_chapter(json_object.getString("type"),json_object.getString("name"),json_object.getString("ID")));
                    }
                    // The info object keeps the chapters in reply order. The raw comic_characters
                    // array, not this list, is what the reader and chapter pages later receive as
                    // JSON text.
                    info comic_info_object = new info(info_be_translated.getString("title"),info_be_translated.getString("cover"),info_be_translated.getString("author"),info_be_translated.getString("text"),info_be_translated.getString("type"),comic_chapters);
                    runOnUiThread(()->{
                        // Opens the chapter list at position 0 with the whole chapter array,
                        // title, cover and comic id. The load mode is read at tap time, so a mode
                        // changed in settings since the page opened is still honoured.
                        chapter_box.setOnClickListener((view)-> {
                            Intent temp_intent = new Intent();
                            temp_intent.setClass(comic_info.this, comic_chapter_page.class);
                            temp_intent.putExtra("array", comic_characters.toJSONString());
                            temp_intent.putExtra("position", 0);
                            temp_intent.putExtra("form", config_tool.get_config(comic_info.this).getLoad_mode());
                            temp_intent.putExtra("title", comic_info_object.getTitle());
                            temp_intent.putExtra("img_url", comic_info_object.getCover());
                            temp_intent.putExtra("comic_id",id);
                            startActivity(temp_intent);
                        });
                        // Showing the content and hiding the progress bar and loading text ends
                        // the loading state set up in onCreate.
                        comic_tool_div.setVisibility(View.VISIBLE);
                        comic_scrollview.setVisibility(View.VISIBLE);
                        tool_view.setVisibility(View.VISIBLE);
                        loading_text.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        comic_title_image.setImageURL(comic_info_object.getCover(),this.getApplication());
                        // Tapping the cover opens it in the scalable viewer, with the cover URL as
                        // the path and the type marked "WEB".
                        comic_title_image.setOnClickListener((view)->{
                            Intent temp_intent = new Intent();
                            temp_intent.setClass(comic_info.this, show_scalable_image.class);
                            temp_intent.putExtra("path",comic_info_object.getCover());
                            temp_intent.putExtra("type","WEB");
                            startActivity(temp_intent);
                        });
                        comic_title_name.setText(comic_info_object.getTitle());
                        comic_title_author.setText(comic_info_object.getAuthor());
                        comic_info.setText(comic_info_object.getText());
                        // The label shows the name of the last entry in the chapter list, and
                        // keeps its layout text when the list is empty.
                        if (!comic_info_object.getCharacters().isEmpty()) {
                            comic_chapter.setText(comic_info_object.getCharacters().get(comic_info_object.getCharacters().size()-1).getName());
                        }
                        start_image.setOnClickListener((view)->{
                            Intent temp_intent = new Intent();
                            // Only the exact mode "scroll" picks comic_read; any other value opens
                            // comic_read_one. Reading always starts at chapter 0, item 0, the
                            // first entry of the chapter array.
                            if (config_tool.get_config(comic_info.this).getLoad_mode().equals("scroll")){
                                temp_intent.setClass(comic_info.this, comic_read.class);
                            }else {
                                temp_intent.setClass(comic_info.this, comic_read_one.class);
                            }
                            temp_intent.putExtra("array", comic_characters.toJSONString());
                            temp_intent.putExtra("chapter_position", 0);
                            temp_intent.putExtra("item_position", 0);
                            temp_intent.putExtra("title", comic_info_object.getTitle());
                            temp_intent.putExtra("img_url", comic_info_object.getCover());
                            temp_intent.putExtra("comic_id",id);
                            startActivity(temp_intent);
                        });
                        add_to_book_list_image.setOnClickListener((view)->{
                            // The shelf needs VIP status, which is looked up on each tap with
                            // code_tool's identify code. A non-VIP user is sent to the VIP page
                            // and nothing is saved.
                            if (!user_tool.get_db_vip(code_tool.get_identify_code(),comic_info.this).isIs_vip()){
                                Intent temp_intent = new Intent();
                                temp_intent.setClass(comic_info.this, vip_stage_one.class);
                                startActivity(temp_intent);
                            }else {
                                // The new shelf entry stores the type extra as its comic resource,
                                // along with the id, title and cover, and its chapter and position
                                // counters both start at "0".
                                save_web_comic web_comic = new save_web_comic();
                                web_comic.setTitle(comic_info_object.getTitle());
                                web_comic.setImg_url(comic_info_object.getCover());
                                web_comic.setComic_resource(type);
                                web_comic.setComic_id(id);
                                web_comic.setChapter_count("0");
                                web_comic.setPosition_count("0");
                                //收藏对象正式创建
                                history_and_star_tool.create_star(web_comic,comic_info.this);
                                Toast.makeText(comic_info.this, "已加入[我的书架]", Toast.LENGTH_SHORT).show();
                            }
                        });
                        cache_image.setOnClickListener((view)->{
                            // The cache page receives only the type and id, not the chapter data
                            // already loaded here.
                            Intent temp_intent = new Intent(comic_info.this,to_cache_page.class);
                            temp_intent.putExtra("type",type);
                            temp_intent.putExtra("id",id);
                            startActivity(temp_intent);
                        });
                    });
                    break;
                // The progress bar stops and the loading text gives the reason, then a tip page
                // with a title, message and image opens on top, while this page stays underneath
                // with its content hidden.
                case ERROR:
                    runOnUiThread(()->{
                        progressBar.setVisibility(View.GONE);
                        loading_text.setText("请检查网络连接");
                        Intent temp_intent = new Intent();
                        temp_intent.setClass(comic_info.this, tip_activity.class);
                        temp_intent.putExtra("title","服务器无连接");
                        temp_intent.putExtra("info","请检查手表的网络连接\n可以尝试开启数据或连接Wi-Fi,蓝牙网络信号不稳定");
                        temp_intent.putExtra("image",R.drawable.tip_bad_web);
                        startActivity(temp_intent);
                    });
                    break;
                // Handled like ERROR, but with text for a removed comic and the empty-search
                // image.
                case WARE:
                    runOnUiThread(()->{
                        progressBar.setVisibility(View.GONE);
                        loading_text.setText("该漫画已下架");
                        Intent temp_intent = new Intent();
                        temp_intent.setClass(comic_info.this, tip_activity.class);
                        temp_intent.putExtra("title","漫画丢失");
                        temp_intent.putExtra("info","该漫画已下架,可以尝试在偏好设置中更换书源,或者换本漫画看看吧~");
                        temp_intent.putExtra("image",R.drawable.search_empty_icon);
                        startActivity(temp_intent);
                    });
                    break;
                default:
                    Toast.makeText(this, "其它情况", Toast.LENGTH_SHORT).show();
            }

        });
        //任务完成后释放线程
        executorService.shutdown();
    }
}

/*
 * Shows either the reading history or the bookshelf, chosen by the "type" Intent extra, using the
 * same layout, views and adapter for both. Saved records from history_and_star_tool are copied
 * into comic_item objects for comic_search_adapter. A tap queues a GetComicInfo request on a
 * single-thread executor, sorts the reply into a result and opens a reader or a tip page. A long
 * press opens delete_comic_determine. The executor is created in onCreate and shut down by either
 * toolbar control and again in onDestroy, and every view change made from the background task is
 * posted back with runOnUiThread.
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

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.mig35.carousellayoutmanager.CarouselLayoutManager;
import com.mig35.carousellayoutmanager.CarouselZoomPostLayoutListener;
import com.zallalio.omnipotentcomic.Beans.comic_item;
import com.zallalio.omnipotentcomic.Beans.save_web_comic;
import com.zallalio.omnipotentcomic.R;
import com.zallalio.omnipotentcomic.RecyclableActivitys.delete_comic_determine;
import com.zallalio.omnipotentcomic.RecyclableActivitys.tip_activity;
import com.zallalio.omnipotentcomic.RecyclerAdapters.comic_search_adapter;
import com.zallalio.omnipotentcomic.ToolUtils.config_tool;
import com.zallalio.omnipotentcomic.ToolUtils.history_and_star_tool;
import com.zallalio.omnipotentcomic.ToolUtils.net_tool_util;
import com.zallalio.omnipotentcomic.ToolUtils.web_request_config;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class history_and_star_page extends AppCompatActivity {
    /**
     * Runs the info requests started by item taps one at a time, in the order they were tapped;
     * created in onCreate, so it is non-null whenever a listener runs.
     */
    ExecutorService executorService;

    /**
     * Outcome of an info request: SUCCESS when the JSON "code" field equals "200", WARE when the
     * JSON parses but the code is anything else, and ERROR when the response is null or reading it
     * throws.
     */
    enum info_result{
        SUCCESS,ERROR,WARE
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any screen shape other than "square" falls through to the circular layout, so both
        // layouts must contain every view id looked up below.
        if(config_tool.get_config(this).getScreen_shape().equals("square")){
            setContentView(R.layout.squ_history_and_star_page);
        }else{
            setContentView(R.layout.cir_history_and_star_page);
        }
        // Only the exact value "history" selects the history list; any other non-null value, such
        // as "star", selects the bookshelf.
        String type=getIntent().getStringExtra("type");
        boolean is_new_ui=config_tool.get_config(this).isIs_new_ui();
        //作为获取资源信息的线程池
        executorService= Executors.newSingleThreadExecutor();
        //加载工具栏布局
        ActionBar actionBar = Objects.requireNonNull(getSupportActionBar());
        // Replaces the default action bar content with the shared toolbar layout, which supplies
        // the title text and back button looked up next.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.both_tool_bar);
        //抓取工具栏组件
        TextView tool_text=findViewById(R.id.tool_bar_textview);
        Button back_button=findViewById(R.id.tool_bar_back_button);
        // The same type test decides the toolbar title here and the data source further down, so
        // both always agree.
        if(type.equals("history")){
            tool_text.setText("阅读历史");
        }else{
            tool_text.setText("我的书架");
        }

        //工具栏的点击事件为返回
        tool_text.setOnClickListener(go_back -> {
            // shutdown stops new tasks from being accepted but lets an already queued request run
            // to its end; finish then closes the page.
            if(executorService!=null){
                executorService.shutdown();
            }
            this.finish();
        });
        back_button.setOnClickListener(go_back->{
            if(executorService!=null){
                executorService.shutdown();
            }
            this.finish();
        });

        //获取UI组件
        RecyclerView recyclerView=findViewById(R.id.history_and_star_recyclerview);
        TextView textView=findViewById(R.id.textView_to_tip_in_history);
        TextView loading=findViewById(R.id.history_and_star_loading);
        CircularProgressBar circularProgressBar=findViewById(R.id.history_and_star_progressbar);

        //通过Intent逻辑区分这是历史页还是书架页
        if(type.equals("history")){
            //历史页
            //是否显示提示文本的混合逻辑
            ArrayList<save_web_comic> histories=history_and_star_tool.get_history(this);
            // An empty history shows only the tip text; otherwise the list is shown and the
            // loading text and spinner stay hidden until a tap.
            if(!histories.isEmpty()){
                //需要显示历史记录
                recyclerView.setVisibility(View.VISIBLE);
                textView.setVisibility(View.GONE);
                loading.setVisibility(View.GONE);
                circularProgressBar.setVisibility(View.GONE);

                //转译历史条目为comic_search_adapter的recyclerview数据源
                ArrayList<comic_item> comics=new ArrayList<>();
                // Copies id, title, source and cover URL into comic_item in the same order, so
                // index position in comics and in histories refers to the same record, which the
                // tap handler relies on for the saved reading positions.
                for(save_web_comic comic:histories){
                    comic_item now_item=new comic_item();
                    now_item.setComic_id(comic.getComic_id());
                    now_item.setComic_name(comic.getTitle());
                    now_item.setType(comic.getComic_resource());
                    now_item.setImage_url(comic.getImg_url());
                    comics.add(now_item);
                }

                //创建适配器
                comic_search_adapter comic_search_adapter_source=new comic_search_adapter(this,comics,getApplication());
                comic_search_adapter_source.setClickListener((view, position) -> {
                    // The network call runs off the main thread; the loading state is posted first
                    // so the spinner replaces the list while the request is pending.
                    executorService.execute(() -> {
                        //首先是UI回应
                        runOnUiThread(() -> {
                            recyclerView.setVisibility(View.GONE);
                            textView.setVisibility(View.GONE);
                            loading.setVisibility(View.VISIBLE);
                            circularProgressBar.setVisibility(View.VISIBLE);
                        });

                        //然后发起请求响应
                        String real_address=web_request_config.host_address+"GetComicInfo";
                        // For an item whose type is A and id is 42 this gives host_address
                        // followed by GetComicInfo?type=A&id=42; values are inserted exactly as
                        // stored in the record.
                        String target_url=String.format(real_address+"?type=%s&id=%s",comics.get(position).getType(),comics.get(position).getComic_id());
                        //创建网络请求工具并且发起请求
                        net_tool_util tool_util=new net_tool_util();
                        String json_data_from_get=tool_util.get_data_by_get(target_url);
                        //设置漫画信息卡片判断结果
                        info_result result=info_result.ERROR;
                        if(json_data_from_get!=null){
                            //首先根据服务端逻辑编码判断
                            try{
                                JSONObject json=JSONObject.parseObject(json_data_from_get);
                                // A reply with "code":"200" gives SUCCESS and any other code gives
                                // WARE; if parsing fails, or the code field is absent so getString
                                // returns null and equals throws, the catch sets ERROR.
                                if(json.getString("code").equals("200")){
                                    result=info_result.SUCCESS;
                                }else{
                                    result=info_result.WARE;
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                                result=info_result.ERROR;
                            }
                        }
                        switch (result){
                            case SUCCESS:{
                                Intent intent = new Intent();
                                // Load mode "scroll" opens comic_read; any other mode opens
                                // comic_read_one.
                                if(config_tool.get_config(this).getLoad_mode().equals("scroll")){
                                    intent.setClass(this, comic_read.class);
                                }else{
                                    intent.setClass(this, comic_read_one.class);
                                }

                                // The reply is parsed again: its data field is read as text and
                                // parsed as an object, and that object's characters field is
                                // parsed as an array and passed to the reader as a JSON string.
                                intent.putExtra("array", JSONArray.parseArray(JSONObject.parseObject(JSONObject.parseObject(json_data_from_get).getString("data")).getString("characters")).toJSONString());
                                //传递历史中保存的阅读记录信息
                                intent.putExtra("chapter_position",Integer.parseInt(histories.get(position).getChapter_count()));
                                intent.putExtra("item_position",Integer.parseInt(histories.get(position).getPosition_count()));
                                intent.putExtra("title",comics.get(position).getComic_name());
                                intent.putExtra("img_url",comics.get(position).getImage_url());
                                intent.putExtra("comic_id",comics.get(position).getComic_id());
                                this.startActivity(intent);
                                // Finishing here removes the list from the back stack, so leaving
                                // the reader returns to whatever page opened this one.
                                this.finish();
                                // Undoes the loading state set at the start of the task, putting
                                // the list back and hiding the spinner.
                                runOnUiThread(()->{
                                    recyclerView.setVisibility(View.VISIBLE);
                                    textView.setVisibility(View.GONE);
                                    loading.setVisibility(View.GONE);
                                    circularProgressBar.setVisibility(View.GONE);
                                });
                                break;
                            }
                            case ERROR:{
                                // Intent creation, launch and finish all run on the main thread;
                                // the tip page carries the network-failure title, text and image.
                                runOnUiThread(() -> {
                                    Intent intent = new Intent();
                                    intent.setClass(this, tip_activity.class);
                                    intent.putExtra("title", "服务器无连接");
                                    intent.putExtra("info", "请检查手表的网络连接\n可以尝试开启数据或连接Wi-Fi,蓝牙网络信号不稳定");
                                    intent.putExtra("image", R.drawable.tip_bad_web);
                                    startActivity(intent);
                                    this.finish();
                                });
                                break;
                            }
                            case WARE:{
                                // Reached when the server replied with parseable JSON but a code
                                // other than "200"; the tip page uses the empty-search image
                                // instead.
                                runOnUiThread(() -> {
                                    Intent intent = new Intent();
                                    intent.setClass(this, tip_activity.class);
                                    intent.putExtra("title", "漫画丢失");
                                    intent.putExtra("info", "该漫画已下架,可以尝试在偏好设置中更换书源");
                                    intent.putExtra("image", R.drawable.search_empty_icon);
                                    startActivity(intent);
                                    this.finish();
                                });
                                break;
                            }
                        }
                    });
                });
                // Passes type, id, source and title so the delete page can match exactly one
                // history entry, then closes this list.
                comic_search_adapter_source.setOnItemLongClickListener((view,position)->{
                    Intent intent = new Intent(this, delete_comic_determine.class);
                    intent.putExtra("type","history");
                    //传递漫画的关键信息实现精确删除
                    intent.putExtra("comic_id",comics.get(position).getComic_id());
                    intent.putExtra("resource",comics.get(position).getType());
                    intent.putExtra("title",comics.get(position).getComic_name());
                    startActivity(intent);
                    this.finish();
                });
                //重绑定入数据,并且设定布局
                recyclerView.setAdapter(comic_search_adapter_source);

                // Old UI uses a plain vertical list; new UI uses a vertical carousel whose zoom
                // listener scales items around the centre, and setHasFixedSize tells RecyclerView
                // that adapter changes do not alter its own size.
                if(!is_new_ui){
                    recyclerView.setLayoutManager(new LinearLayoutManager(this));
                } else{
                    CarouselLayoutManager layoutManager = new CarouselLayoutManager(CarouselLayoutManager.VERTICAL);
                    layoutManager.setPostLayoutListener(new CarouselZoomPostLayoutListener());
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setHasFixedSize(true);
                }

            }else{
                // With no records only the tip text is shown, and no adapter, layout manager or
                // listener is attached.
                recyclerView.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                loading.setVisibility(View.GONE);
                circularProgressBar.setVisibility(View.GONE);
                textView.setText("没有历史记录\n快去左滑添加吧~");
            }
        }else{
            //书架页
            //是否显示提示文本的混合逻辑
            ArrayList<save_web_comic> stars=history_and_star_tool.get_star(this);
            // Bookshelf branch repeats the history flow step for step, reading records from
            // get_star instead of get_history.
            if(!stars.isEmpty()){
                //需要显示书架
                recyclerView.setVisibility(View.VISIBLE);
                textView.setVisibility(View.GONE);
                loading.setVisibility(View.GONE);
                circularProgressBar.setVisibility(View.GONE);

                //转译书架条目为comic_search_adapter的recyclerview数据源
                ArrayList<comic_item> comics=new ArrayList<>();
                // Same index alignment as the history branch: comics and stars hold the same
                // record at each position.
                for(save_web_comic comic:stars){
                    comic_item now_item=new comic_item();
                    now_item.setComic_id(comic.getComic_id());
                    now_item.setComic_name(comic.getTitle());
                    now_item.setType(comic.getComic_resource());
                    now_item.setImage_url(comic.getImg_url());
                    comics.add(now_item);
                }

                //创建适配器
                comic_search_adapter comic_search_adapter_source=new comic_search_adapter(this,comics,getApplication());
                comic_search_adapter_source.setClickListener((view, position) -> {
                    // Each tap queues its own request on the shared single thread, so a second tap
                    // waits until the first request has been handled.
                    executorService.execute(() -> {
                        //首先是UI回应
                        runOnUiThread(() -> {
                            recyclerView.setVisibility(View.GONE);
                            textView.setVisibility(View.GONE);
                            loading.setVisibility(View.VISIBLE);
                            circularProgressBar.setVisibility(View.VISIBLE);
                        });

                        //然后发起请求响应
                        String real_address=web_request_config.host_address+"GetComicInfo";
                        String target_url=String.format(real_address+"?type=%s&id=%s",comics.get(position).getType(),comics.get(position).getComic_id());
                        //创建网络请求工具并且发起请求
                        net_tool_util tool_util=new net_tool_util();
                        // Same request and result rules as the history branch: null gives ERROR,
                        // code "200" gives SUCCESS, anything else gives WARE.
                        String json_data_from_get=tool_util.get_data_by_get(target_url);
                        //设置漫画信息卡片判断结果
                        info_result result=info_result.ERROR;
                        if(json_data_from_get!=null){
                            //首先根据服务端逻辑编码判断
                            try{
                                JSONObject json=JSONObject.parseObject(json_data_from_get);
                                if(json.getString("code").equals("200")){
                                    result=info_result.SUCCESS;
                                }else{
                                    result=info_result.WARE;
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                                result=info_result.ERROR;
                            }
                        }
                        switch (result){
                            case SUCCESS:{
                                Intent intent = new Intent();
                                if(config_tool.get_config(this).getLoad_mode().equals("scroll")){
                                    intent.setClass(this, comic_read.class);
                                }else{
                                    intent.setClass(this, comic_read_one.class);
                                }

                                intent.putExtra("array", JSONArray.parseArray(JSONObject.parseObject(JSONObject.parseObject(json_data_from_get).getString("data")).getString("characters")).toJSONString());
                                //传递书架中保存的阅读记录信息
                                intent.putExtra("chapter_position",Integer.parseInt(stars.get(position).getChapter_count()));
                                intent.putExtra("item_position",Integer.parseInt(stars.get(position).getPosition_count()));
                                intent.putExtra("title",comics.get(position).getComic_name());
                                intent.putExtra("img_url",comics.get(position).getImage_url());
                                intent.putExtra("comic_id",comics.get(position).getComic_id());
                                this.startActivity(intent);
                                this.finish();
                                runOnUiThread(()->{
                                    recyclerView.setVisibility(View.VISIBLE);
                                    textView.setVisibility(View.GONE);
                                    loading.setVisibility(View.GONE);
                                    circularProgressBar.setVisibility(View.GONE);
                                });
                                break;
                            }
                            case ERROR:{
                                runOnUiThread(() -> {
                                    Intent intent = new Intent();
                                    intent.setClass(this, tip_activity.class);
                                    intent.putExtra("title", "服务器无连接");
                                    intent.putExtra("info", "请检查手表的网络连接\n可以尝试开启数据或连接Wi-Fi,蓝牙网络信号不稳定");
                                    intent.putExtra("image", R.drawable.tip_bad_web);
                                    startActivity(intent);
                                    this.finish();
                                });
                                break;
                            }
                            case WARE:{
                                runOnUiThread(() -> {
                                    Intent intent = new Intent();
                                    intent.setClass(this, tip_activity.class);
                                    intent.putExtra("title", "漫画丢失");
                                    intent.putExtra("info", "该漫画已下架,可以尝试在偏好设置中更换书源");
                                    intent.putExtra("image", R.drawable.search_empty_icon);
                                    startActivity(intent);
                                    this.finish();
                                });
                                break;
                            }
                        }
                    });
                });
                comic_search_adapter_source.setOnItemLongClickListener((view,position)->{
                    Intent intent = new Intent(this, delete_comic_determine.class);
                    // "star" tells the delete page to remove the entry from the bookshelf rather
                    // than from history.
                    intent.putExtra("type","star");
                    //传递漫画的关键信息实现精确删除
                    intent.putExtra("comic_id",comics.get(position).getComic_id());
                    intent.putExtra("resource",comics.get(position).getType());
                    intent.putExtra("title",comics.get(position).getComic_name());
                    startActivity(intent);
                    this.finish();
                });
                //重绑定入数据,并且设定布局
                recyclerView.setAdapter(comic_search_adapter_source);
                if(!is_new_ui){
                    recyclerView.setLayoutManager(new LinearLayoutManager(this));
                } else{
                    CarouselLayoutManager layoutManager = new CarouselLayoutManager(CarouselLayoutManager.VERTICAL);
                    layoutManager.setPostLayoutListener(new CarouselZoomPostLayoutListener());
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setHasFixedSize(true);
                }

            }else{
                recyclerView.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                loading.setVisibility(View.GONE);
                circularProgressBar.setVisibility(View.GONE);
                // Shown when the bookshelf is empty; as with history, the list stays hidden and
                // has no adapter.
                textView.setText("书架没有漫画\n快去左滑添加吧~");
            }
        }
    }

    //以返回键或打开其他页面离开后,页面销毁时释放线程
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The toolbar handlers may already have shut the executor down; calling shutdown again on
        // a shut-down executor has no further effect, so leaving by any route is covered.
        if(executorService!=null){
            executorService.shutdown();
        }
    }
}

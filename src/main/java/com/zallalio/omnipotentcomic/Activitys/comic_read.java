/*
 * Shows one comic chapter as a vertical list of page images, loads chapters on request and can
 * scroll through them on its own. onCreate reads the chapter list and the start position from the
 * Intent and reads the reader settings from config_tool. It wires the toolbar buttons and starts
 * two executors: a single-thread pool that runs set_layout, and a scheduler that posts scroll
 * ticks to the UI thread. set_layout fetches the image URLs for one chapter off the UI thread and
 * then rebuilds the list on the UI thread. The flags can_auto_scroll and is_loading decide whether
 * a tick scrolls; exit, star and transform save the chapter index and the last visible item.
 */
package com.zallalio.omnipotentcomic.Activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zallalio.omnipotentcomic.Beans.comic_chapter;
import com.zallalio.omnipotentcomic.Beans.save_web_comic;
import com.zallalio.omnipotentcomic.R;
import com.zallalio.omnipotentcomic.RecyclableActivitys.tip_activity;
import com.zallalio.omnipotentcomic.RecyclerAdapters.comic_read_adapter;
import com.zallalio.omnipotentcomic.ToolUtils.code_tool;
import com.zallalio.omnipotentcomic.ToolUtils.config_tool;
import com.zallalio.omnipotentcomic.ToolUtils.history_and_star_tool;
import com.zallalio.omnipotentcomic.ToolUtils.net_tool_util;
import com.zallalio.omnipotentcomic.ToolUtils.user_tool;
import com.zallalio.omnipotentcomic.ToolUtils.web_request_config;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Fields are read and written from the UI thread, from scheduler ticks posted to the UI thread,
 * and from set_layout running on thread_pool, which touches views only through runOnUiThread.
 */
public class comic_read extends AppCompatActivity {
    /**
     * Picked in onCreate from the config strings "1" to "5" and then turned into a tick period in
     * milliseconds.
     */
    enum auto_speed{VERY_FAST, FAST, NORMAL, SLOW, VERY_SLOW}
    TextView chapter_name;
    boolean can_auto_scroll = false;//是否自动翻页
    /**
     * It starts as true, so scheduler ticks do nothing until the first chapter has loaded and
     * set_layout clears it.
     */
    boolean is_loading = true;//是否正在加载章节,在加载章节的时候不能控制自动翻页
    boolean is_out = false;//是否弹出工具杠
    boolean is_dark = false;//是否是暗色模式
    ArrayList<comic_chapter> items = new ArrayList<>();//漫画章节
    ArrayList<String> urls = new ArrayList<>();//漫画图片url
    Button float_button;//悬浮按钮
    RecyclerView read_recyclerview;//漫画recyclerview
    CircularProgressBar loading_bar;//圆形加载器
    TextView loading_textview;//载入漫画文本
    ImageView box_start, backward, forward;
    RelativeLayout read_tool_box;//工具栏
    auto_speed scroll_speed;//自动滚页速度
    /**
     * Period in milliseconds between ticks, each of which scrolls 3 pixels; NORMAL gives 25 ms,
     * which is 40 ticks a second, or about 120 pixels a second.
     */
    int auto_scroll_speed;
    /**
     * A single thread, so chapter loads queued by several clicks run one after another in click
     * order.
     */
    ExecutorService thread_pool;//线程池
    /**
     * Runs the fixed-rate auto scroll task; it is shut down on exit and in onDestroy.
     */
    ScheduledExecutorService auto_thread;
    String comic_title, img_url, comic_id, comic_resource;
    enum chapter_result{SUCCESS, ERROR, WARE;}//加载章节时出现的三种情况:读取成功、连接失败和服务器上没有这一章节
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When the stored record for this device's identify code is not valid, the upgrade page is
        // started and this activity is asked to finish.
        if (!user_tool.get_db_vip(code_tool.get_identify_code(), this).isIs_vip()) {
            Intent intent = new Intent();
            intent.setClass(this, vip_stage_one.class);
            startActivity(intent);
            finish();
        }//判断用户是否是有效的vip,如果不是,则跳转到先关页面
        super.onCreate(savedInstanceState);
        if (config_tool.get_config(this).getScreen_shape().equals("square")) {
            setContentView(R.layout.squ_comic_read);
        }
        else {
            setContentView(R.layout.cir_comic_read);
        }//判断用户是否是方形屏幕
        // requireNonNull throws if the current theme supplies no support action bar.
        ActionBar bar = Objects.requireNonNull(getSupportActionBar());
        bar.hide();//隐藏ActionBar
        // Lambdas can only capture effectively final locals, so the mutable chapter index is kept
        // in a one-element array and the item index in an AtomicInteger; every button and tick
        // reads and changes these shared cells.
        int[] chapter_position = new int[1];//漫画章节位置,章节位置变成引用变量方便后续对章节位置修改
        AtomicInteger item_position = new AtomicInteger();//漫画项目位置
        String chapter_array = getIntent().getStringExtra("array");//漫画章节数组的字符串
        comic_title = getIntent().getStringExtra("title");
        img_url = getIntent().getStringExtra("img_url");
        comic_id = getIntent().getStringExtra("comic_id");
        comic_resource = config_tool.get_config(this).getComic_resource();
        // Maps the stored speed string to the enum; for example "2" gives FAST, which the next
        // switch turns into a 10 ms period.
        switch (config_tool.get_config(this).getScroll_speed()){
            case "1":
                scroll_speed = auto_speed.VERY_FAST;
                break;
            case "2":
                scroll_speed = auto_speed.FAST;
                break;
            case "3":
                scroll_speed = auto_speed.NORMAL;
                break;
            case "4":
                scroll_speed = auto_speed.SLOW;
                break;
            case "5":
                scroll_speed = auto_speed.VERY_SLOW;
                break;
        }
        switch (scroll_speed){
            case VERY_FAST:
                auto_scroll_speed = 7;
                break;
            case FAST:
                auto_scroll_speed = 10;
                break;
            case NORMAL:
                auto_scroll_speed = 25;
                break;
            case SLOW:
                auto_scroll_speed = 30;
                break;
            case VERY_SLOW:
                auto_scroll_speed = 40;
                break;
            default:
                auto_scroll_speed = 25;
        }
        is_dark = config_tool.get_config(this).isIs_dark();
        chapter_position[0] = getIntent().getIntExtra("chapter_position", 0);//通过intent传值获得章节的位置
        item_position.set(getIntent().getIntExtra("item_position", 0));//通过intent传值获得漫画项目位置
        // Each element must carry "type", "name" and "ID"; set_layout later uses type and ID to
        // build the request and name for the title, indexed by chapter_position.
        JSONArray chapters = JSONArray.parseArray(chapter_array);//通过章节字符串获得数组序列
        for (Object item : chapters) {
            JSONObject item_object = JSONObject.parseObject(item.toString());
            comic_chapter temp = new comic_chapter(item_object.getString("type"), item_object.getString("name"), item_object.getString("ID"));
            items.add(temp);
        }//漫画章节添加
        loading_bar = findViewById(R.id.comic_read_progressbar);//设置漫画加载进度条
        loading_textview = findViewById(R.id.comic_read_loading);//设置漫画加载文字
        float_button = findViewById(R.id.show_read_float_button);
        read_recyclerview = findViewById(R.id.show_read_recyclerview);
        //首次加载失败时,退出、收藏和转换按钮也需要布局管理器
        read_recyclerview.setLayoutManager(new LinearLayoutManager(this));
        backward = findViewById(R.id.read_back_image);
        forward = findViewById(R.id.read_forward_image);
        //设置工具栏
        read_tool_box = findViewById(R.id.read_tool_box);
        ImageView read_tool_box_backward = findViewById(R.id.read_tool_box_backward);//设置工具栏后退按钮
        ImageView read_tool_box_forward = findViewById(R.id.read_tool_box_forward);//设置工具栏前进按钮
        ImageView read_tool_box_exit = findViewById(R.id.read_tool_box_exit);//设置工具栏退出按钮
        ImageView read_tool_box_chapter = findViewById(R.id.read_tool_box_chapter);//设置工具栏章节按钮
        ImageView read_tool_box_transform = findViewById(R.id.read_tool_box_transform);//设置工具栏滚屏工具按钮
        ImageView read_tool_box_add = findViewById(R.id.read_tool_box_add);// 设置工具栏收藏按钮
        ImageView read_tool_box_cache = findViewById(R.id.read_tool_box_cache);//设置工具栏缓存按钮
        box_start = findViewById(R.id.read_tool_box_start);//设置工具栏启动按钮
        ImageView box_dark = findViewById(R.id.read_tool_box_dark);
        chapter_name = findViewById(R.id.read_tool_box_name);
        // All content and navigation views stay hidden until set_layout succeeds and shows them.
        read_tool_box.setVisibility(View.GONE);
        read_recyclerview.setVisibility(View.GONE);
        float_button.setAlpha(0.5F);
        float_button.setVisibility(View.GONE);
        backward.setVisibility(View.GONE);
        forward.setVisibility(View.GONE);
        // set_light takes a value on a 0 to 255 scale, so dark mode gives 5/255 ≈ 0.02 window
        // brightness and light mode gives 180/255 ≈ 0.71.
        if (is_dark){
            set_light(5);
            box_dark.setImageDrawable(getDrawable(R.drawable.read_tool_box_dark));
        }else {
            set_light(180);
            box_dark.setImageDrawable(getDrawable(R.drawable.read_tool_box_sun));
        }
        // Hands the current chapter index and the last visible item to comic_read_one with the
        // same chapter JSON, then finishes this activity.
        read_tool_box_transform.setOnClickListener(v->{
            Intent intent = new Intent();
            intent.setClass(comic_read.this, comic_read_one.class);
            intent.putExtra("array", chapter_array);
            intent.putExtra("chapter_position", chapter_position[0]);//将当前的章节位置传给下一步
            // The cast assumes a LinearLayoutManager, which onCreate and set_layout are the only
            // places to set.
            intent.putExtra("item_position", ((LinearLayoutManager) read_recyclerview.getLayoutManager()).findLastVisibleItemPosition());
            intent.putExtra("title", comic_title);
            intent.putExtra("img_url", img_url);
            intent.putExtra("comic_id", comic_id);
            startActivity(intent);
            finish();
        });
        // Collapses the toolbar, then flips is_dark and applies the matching brightness and icon.
        box_dark.setOnClickListener(v->{
            set_tool_box_type(false);
            if (is_dark){
                is_dark = false;//点击后改变状态
                set_light(180);
                box_dark.setImageDrawable(getDrawable(R.drawable.read_tool_box_sun));
            }else {
                is_dark = true;
                set_light(5);
                box_dark.setImageDrawable(getDrawable(R.drawable.read_tool_box_dark));
            }
        });
        // The toggle comes before the collapse because set_tool_box_type(false) leaves
        // can_auto_scroll untouched; only opening the toolbar clears it.
        box_start.setOnClickListener(v->{
            set_is_can_auto_scroll(!get_is_can_auto_scroll());//点击后改变状态
            set_tool_box_type(false);
        });
        read_tool_box_cache.setOnClickListener(v->{
            Intent intent = new Intent(this, to_cache_page.class);
            intent.putExtra("type", comic_resource);
            intent.putExtra("id", comic_id);
            startActivity(intent);
        });
        // Saves a shelf entry with the chapter index and the last visible item position as
        // strings, so reading can resume there.
        read_tool_box_add.setOnClickListener(v->{
            save_web_comic data = new save_web_comic();
            data.setTitle(comic_title);
            data.setImg_url(img_url);
            data.setComic_resource(comic_resource);
            data.setComic_id(comic_id);
            data.setChapter_count(String.valueOf(chapter_position[0]));
            data.setPosition_count(String.valueOf(((LinearLayoutManager) read_recyclerview.getLayoutManager()).findLastVisibleItemPosition()));
            history_and_star_tool.create_star(data, this);
            Toast.makeText(comic_read.this,"已加入[我的书架]", Toast.LENGTH_SHORT).show();
        });
        // Writes both a history record and a star update with the current position, clears
        // is_loading, and shuts down both executors before finishing.
        read_tool_box_exit.setOnClickListener(v->{
            save_web_comic data = new save_web_comic();
            data.setTitle(comic_title);
            data.setImg_url(img_url);
            data.setComic_resource(comic_resource);
            data.setComic_id(comic_id);
            data.setChapter_count(String.valueOf(chapter_position[0]));
            data.setPosition_count(String.valueOf(((LinearLayoutManager) read_recyclerview.getLayoutManager()).findLastVisibleItemPosition()));
            history_and_star_tool.create_history(data, this);
            history_and_star_tool.update_star(data, this);
            set_is_loading(false);
            if (thread_pool != null) {
                thread_pool.shutdown();//及时释放线程池资源
            }
            if (auto_thread != null){
                auto_thread.shutdown();
            }
            this.finish();
        });
        float_button.setOnClickListener(v -> {
            set_tool_box_type(true);//点击悬浮按钮,工具栏展开,隐藏悬浮按钮,设置is_out类型为true
        });//点击悬浮按钮,工具栏展开
        thread_pool = Executors.newSingleThreadExecutor();
        // The auto scroll task is scheduled at once but is gated by the flags, so it only moves
        // the list after loading ends and the user turns it on.
        auto_thread = Executors.newScheduledThreadPool(1);
        thread_pool.execute(()->{
            set_layout(chapter_position[0], item_position.get());//设置漫画界面
        });//执行漫画章节选择
        // Every tick runs on the UI thread and scrolls 3 pixels while the list can still move
        // down; at the bottom it moves to the next chapter, or at the last chapter it shows a
        // toast and turns auto scroll off.
        auto_thread.scheduleAtFixedRate(()->{
            runOnUiThread(()->{
                if (get_is_can_auto_scroll() && !get_is_loading()) {//如果可以是滚动状态,并且当前章节不在加载中,就可以向下滚动翻页
                    if (read_recyclerview.canScrollVertically(1)) {//如果还能向下滚动,继续滚动
                        read_recyclerview.scrollBy(0, 3);//滚动
                    } else {//已经到底,切换下一章
                        // For example, with 5 chapters the last index is 4, so from index 3 the
                        // tick moves to 4, and at index 4 it stops.
                        if (chapter_position[0] < chapters.size() - 1) {
                            // is_loading is set before the load is queued, so later ticks skip
                            // until set_layout clears it; otherwise each tick at the bottom would
                            // queue another next-chapter load.
                            set_is_loading(true);
                            set_tool_box_type(false);
                            chapter_position[0] += 1;//章节位置加一,相当于点击下一章
                            item_position.set(0);//项目移到第一项
                            // Item position is reset to 0 so the new chapter opens at its first
                            // image.
                            thread_pool.execute(() -> set_layout(chapter_position[0], item_position.get()));
                        } else {
                            Toast.makeText(this, "已经是最后一话", Toast.LENGTH_SHORT).show();
                            set_is_can_auto_scroll(false);
                        }
                    }
                }
            });
        },0, auto_scroll_speed, TimeUnit.MILLISECONDS);
        // The bottom-of-chapter back button, shown by the scroll listener only when the list
        // cannot scroll further down; it steps one chapter back unless already at index 0.
        backward.setOnClickListener(v->{
            if (chapter_position[0] > 0){
                set_tool_box_type(false);
                chapter_position[0] -= 1;
                item_position.set(0);
                thread_pool.execute(()->set_layout(chapter_position[0], item_position.get()));
            }else {
                Toast.makeText(this,"已经是第一话",Toast.LENGTH_SHORT).show();
            }
        });
        // Steps one chapter forward with the same bounds check as the auto scroll tick.
        forward.setOnClickListener(v->{
            if (chapter_position[0] < chapters.size()- 1){
                set_tool_box_type(false);
                chapter_position[0] += 1;
                item_position.set(0);
                thread_pool.execute(()->set_layout(chapter_position[0], item_position.get()));
            }else {
                Toast.makeText(this,"已经是最后一话",Toast.LENGTH_SHORT).show();
            }
        });
        // The toolbar back and forward buttons repeat the logic of the bottom buttons, each
        // queueing set_layout on thread_pool.
        read_tool_box_backward.setOnClickListener(v->{
            if (chapter_position[0] > 0){
                set_tool_box_type(false);
                chapter_position[0] -= 1;
                item_position.set(0);
                thread_pool.execute(()->set_layout(chapter_position[0], item_position.get()));
            }else {
                Toast.makeText(this,"已经是第一话",Toast.LENGTH_SHORT).show();
            }
        });
        read_tool_box_forward.setOnClickListener(v->{
            if (chapter_position[0] < chapters.size()- 1){
                set_tool_box_type(false);
                chapter_position[0] += 1;
                item_position.set(0);
                thread_pool.execute(()->set_layout(chapter_position[0], item_position.get()));
            }else {
                Toast.makeText(this,"已经是最后一话",Toast.LENGTH_SHORT).show();
            }
        });
        // Opens the chapter list with the current index and the tag "scroll"; this activity stays
        // open underneath.
        read_tool_box_chapter.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(comic_read.this, comic_chapter_page.class);
            intent.putExtra("array", chapters.toJSONString());
            intent.putExtra("position", chapter_position[0]);//将当前的章节位置传给下一步
            intent.putExtra("form", "scroll");
            intent.putExtra("title", comic_title);
            intent.putExtra("img_url", img_url);
            intent.putExtra("comic_id", comic_id);
            startActivity(intent);
        });//点击设置章节按钮,切换到章节选择
    }
    /**
     * Runs on thread_pool: it first posts the loading state to the UI thread, then makes a
     * blocking network request on the calling thread, and finally posts one of three UI outcomes.
     */
    public void set_layout(int position, int item){//设置布局,根据输入了的章节地址
        runOnUiThread(()->{
            set_is_loading(true);//设置正在加载
            read_tool_box.setVisibility(View.GONE);//隐藏工具栏
            read_recyclerview.setVisibility(View.GONE);//隐藏真实漫画内容
            float_button.setAlpha(0.5F);
            float_button.setVisibility(View.GONE);
            backward.setVisibility(View.GONE);
            forward.setVisibility(View.GONE);
            loading_textview.setVisibility(View.VISIBLE);//显示加载文本
            loading_bar.setVisibility(View.VISIBLE);//显示圆形加载条
        });
        chapter_result res;
        // position must be a valid index into items; callers keep it between 0 and chapters.size()
        // - 1.
        String url = String.format(web_request_config.host_address + "GetChapterItemsByID?type=%s&chapterId=%s", items.get(position).getType(), items.get(position).getID());
        net_tool_util ntu = new net_tool_util();
        String json_str = ntu.get_data_by_get(url);//返回章节的真实图片url地址Json
        // The response is sorted three ways: a null body or a parse failure gives ERROR, a "code"
        // of "200" gives SUCCESS, and any other code gives WARE; a missing "code" throws inside
        // the try and also gives ERROR.
        if (json_str != null) {
            try {
                JSONObject json_res = JSONObject.parseObject(json_str);
                if (json_res.getString("code").equals("200")){
                    res = chapter_result.SUCCESS;
                }else {
                    res = chapter_result.WARE;
                }
            }catch (Exception e){
                e.printStackTrace();
                res = chapter_result.ERROR;
            }
        }else {
            res = chapter_result.ERROR;
        }
        switch (res) {
            case SUCCESS:
                // Parsed again here because json_res exists only inside the try block.
                JSONObject json = JSONObject.parseObject(json_str);
                runOnUiThread(()->{
                    read_tool_box.setVisibility(View.GONE);//关闭工具栏
                    loading_bar.setVisibility(View.GONE);//关闭加载动画
                    loading_textview.setVisibility(View.GONE);//关闭加载文字
                    read_recyclerview.setVisibility(View.VISIBLE);//显示漫画内容
                    chapter_name.setText(items.get(position).getName());
                    float_button.setVisibility(View.VISIBLE);
                    // urls is cleared and refilled on the UI thread, and the new adapter is built
                    // over this same list.
                    urls.clear();
                    JSONArray data = json.getJSONArray("data");//获得data数组,数组里面是漫画图片url
                    for (Object data_item : data) {
                        JSONObject url_object = JSONObject.parseObject(data_item.toString());//每一个漫画图片url转成Json,得到真实url和漫画类型
                        urls.add(url_object.getString("url"));
                        // Overwritten for each image entry, so the type of the last entry is the
                        // one later used by cache, star and history.
                        comic_resource = url_object.getString("type");
                    }//获得漫画地址
                    comic_read_adapter adapter = new comic_read_adapter(this, urls, getApplication());//构建适配器
                    // Tapping an image collapses the toolbar and stops auto scroll.
                    adapter.setClickListener((view, index) -> {
                        set_tool_box_type(false);//点击屏幕就把漫画工具杠就收起来
                        if (get_is_can_auto_scroll()){
                            set_is_can_auto_scroll(false);
                        }
                    });//设置点击图片后的反应
                    // Any touch-down on the list also stops auto scroll, so a manual drag is never
                    // fought by the ticks.
                    adapter.setTouch_listener(event -> {
                        if (event.getAction() == MotionEvent.ACTION_DOWN){//当前点击屏幕情况为按下状态
                            set_is_can_auto_scroll(false);//用户点击屏幕滑动,停止自动翻页
                        }
                    });
                    read_recyclerview.setAdapter(adapter);
                    // A fresh layout manager is set before scrollToPosition, so the restored item
                    // position applies to the new adapter.
                    read_recyclerview.setLayoutManager(new LinearLayoutManager(comic_read.this));
                    read_recyclerview.scrollToPosition(item);//移到第item个记录的图片位置
                    //换章时先移除上一话的监听
                    read_recyclerview.clearOnScrollListeners();
                    // The bottom chapter buttons appear when scrolling stops with no more room
                    // below, and hide again as soon as the list can scroll further.
                    read_recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);
                            // 是否已经滑到底部
                            if (!recyclerView.canScrollVertically(1)) {
                                backward.setVisibility(View.VISIBLE);
                                forward.setVisibility(View.VISIBLE);
                            } else {
                                backward.setVisibility(View.GONE);
                                forward.setVisibility(View.GONE);
                            }
                        }
                    });
                    // Cleared last, after the adapter and listeners are in place, so no tick acts
                    // on a half-built list.
                    set_is_loading(false);//切换章节成功,可以进行自动翻页了
                });
                break;
            case ERROR:
                runOnUiThread(()->{
                    // is_loading stays true so ticks stay idle; it also collapses the toolbar,
                    // which leaves the floating button as the way to reach exit or transform.
                    set_is_loading(true);
                    set_is_can_auto_scroll(false);
                    float_button.setVisibility(View.VISIBLE);
                    loading_bar.setVisibility(View.GONE);
                    // The loading text stays visible with an error message, while the spinner is
                    // hidden and an explanatory page opens on top.
                    loading_textview.setText("网络错误\n请检查网络连接");
                    Intent intent = new Intent();
                    intent.setClass(this, tip_activity.class);
                    intent.putExtra("title", "服务器无连接");
                    intent.putExtra("info", "请检查手表的网络连接\n可以尝试开启数据或连接Wi-Fi,蓝牙网络信号不稳定");
                    intent.putExtra("image", R.drawable.tip_bad_web);
                    startActivity(intent);
                });
                break;
            case WARE:
                runOnUiThread(()->{
                    // Same handling as ERROR, but used when the server answers without code 200,
                    // meaning this chapter is not available.
                    set_is_loading(true);
                    set_is_can_auto_scroll(false);
                    float_button.setVisibility(View.VISIBLE);
                    loading_bar.setVisibility(View.GONE);
                    loading_textview.setText("该章节已下架");
                    Intent intent = new Intent();
                    intent.setClass(this, tip_activity.class);
                    intent.putExtra("title", "章节丢失");
                    intent.putExtra("info", "该漫画已下架,可以尝试在偏好设置中更换书源,或者换本漫画看看吧~");
                    intent.putExtra("image", R.drawable.search_empty_icon);
                    startActivity(intent);
                });
        }
    }
    /**
     * Opening the toolbar hides the floating button and stops auto scroll; closing it only swaps
     * their visibility back and leaves auto scroll as it was.
     */
    public void set_tool_box_type(boolean new_type){
        is_out = new_type;//改变状态
        if (is_out) {
            read_tool_box.setVisibility(View.VISIBLE);//显示漫画工具栏
            float_button.setVisibility(View.GONE);//隐藏浮动按钮
            set_is_can_auto_scroll(false);//点击屏幕,工具杠会出现,自动翻页停止
        }else {
            read_tool_box.setVisibility(View.GONE);//漫画工具栏
            float_button.setVisibility(View.VISIBLE);//显示浮动按钮
        }
    }
    public boolean get_tool_box_type(){
        return is_out;
    }
    public void set_is_can_auto_scroll(boolean is_can_auto){
        can_auto_scroll = is_can_auto;
    }
    public boolean get_is_can_auto_scroll(){
        return can_auto_scroll;
    }
    /**
     * Setting loading to true always closes the toolbar as well, so the floating button shows
     * during every load.
     */
    public void set_is_loading(boolean is_loading){
        this.is_loading = is_loading;
        if (is_loading){
            set_tool_box_type(false);
        }
    }
    public boolean get_is_loading(){
        return is_loading;
    }
    /**
     * Maps 0 to 255 onto the window's screenBrightness range of 0.0 to 1.0; for example, 180 gives
     * about 0.71.
     */
    public void set_light(int value) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.screenBrightness = value / 255.0F;
        getWindow().setAttributes(lp);
    }

    //以返回键、转换或出错离开时,同样停止章节加载和自动翻页的线程池
    @Override
    protected void onDestroy() {
        // Shutting down stops new work from being queued; a load already running on thread_pool
        // still finishes.
        super.onDestroy();
        if (thread_pool != null) {
            thread_pool.shutdown();
        }
        if (auto_thread != null) {
            auto_thread.shutdown();
        }
    }
}

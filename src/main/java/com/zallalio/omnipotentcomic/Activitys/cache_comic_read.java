/*
 * Shows the locally cached pages of one comic as a vertical scrolling list, with chapter stepping,
 * a brightness toggle, a switch to another reading activity and timed auto scroll. onCreate parses
 * the chapter array from the intent, wires every button and submits set_layout to a single-thread
 * executor. set_layout builds the page file paths off the UI thread, then installs a new adapter
 * on the UI thread. A scheduled executor ticks every auto_scroll_speed milliseconds and, on the UI
 * thread, either scrolls a few pixels or moves on to the next chapter at the bottom. The flags
 * can_auto_scroll, is_loading and is_out are shared by these paths through their getter and setter
 * methods.
 */
package com.zallalio.omnipotentcomic.Activitys;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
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
import com.zallalio.omnipotentcomic.Beans.cache_comic;
import com.zallalio.omnipotentcomic.R;
import com.zallalio.omnipotentcomic.RecyclerAdapters.cache_comic_read_adapter;
import com.zallalio.omnipotentcomic.ToolUtils.application_path_config;
import com.zallalio.omnipotentcomic.ToolUtils.cache_tool;
import com.zallalio.omnipotentcomic.ToolUtils.code_tool;
import com.zallalio.omnipotentcomic.ToolUtils.config_tool;
import com.zallalio.omnipotentcomic.ToolUtils.user_tool;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

//缓存漫画滚动阅读
public class cache_comic_read extends AppCompatActivity {
    /**
     * Speed levels chosen by the config values "1" to "5"; onCreate maps each one to the tick
     * period of the auto scroll timer.
     */
    enum auto_speed {
        VERY_FAST,
        FAST,
        NORMAL,
        SLOW,
        VERY_SLOW;
    }

    enum chapter_result {
        SUCCESS,
        ERROR,
        WARE;
    }
    /**
     * Used both as a directory name in page file paths and as the key under which reading progress
     * is saved on exit.
     */
    String cache_id;//cache id
    //auto_speed
    auto_speed scroll_speed;
    /**
     * Milliseconds between auto scroll ticks, and each tick moves 3 pixels, so a smaller value
     * scrolls faster: 10 ms gives about 300 pixels per second, while 40 ms gives about 75.
     */
    int auto_scroll_speed;
    //thread
    ExecutorService thread_pool;

    /**
     * Scheduler with one thread for the auto scroll tick; onCreate starts it once, and it is shut
     * down on exit or destroy.
     */
    ScheduledExecutorService auto_thread;
    //view

    CircularProgressBar loading_bar;
    TextView loading_textview;
    TextView chapter_name;
    Button float_button;
    RecyclerView read_recyclerview;
    ImageView backward;
    ImageView forward;
    //tool_box_control
    boolean can_auto_scroll = false;
    /**
     * Starts true, so the timer cannot scroll before the first chapter is shown; it stays true
     * during every chapter load, which keeps the tick from queuing a second load at a chapter's
     * end.
     */
    boolean is_loading = true;
    boolean is_out=false;
    RelativeLayout read_tool_box;
    ImageView box_start;
    boolean is_dark=false;
    /**
     * Chapter objects in intent order; set_layout reads "name", "item_id" and "data" from the
     * entry at the chapter index.
     */
    ArrayList<JSONObject> items = new ArrayList<>();
    /**
     * Page file paths of the chapter on screen, replaced with a new list on each load.
     */
    ArrayList<String> paths = new ArrayList<>();

    /**
     * Reads the intent extras "array", "cache_id", "chapter_position" and "item_position", builds
     * the screen, then starts the first chapter load and the auto scroll timer. The VIP check runs
     * before super.onCreate and starts the VIP activity for a user who is not a VIP.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //验证
        if (!user_tool.get_db_vip(code_tool.get_identify_code(),this).isIs_vip()){
            Intent intent = new Intent();
            intent.setClass(this,vip_stage_one.class);
            startActivity(intent);
            finish();
        }
        super.onCreate(savedInstanceState);
        // A screen shape of "square" picks the square layout; any other value gets the round one,
        // so both layouts need the same view ids.
        if (config_tool.get_config(this).getScreen_shape().equals("square")){
            setContentView(R.layout.squ_cache_comic_read);
        }else {
            setContentView(R.layout.cir_cache_comic_read);
        }
        ActionBar action_bar=Objects.requireNonNull(getSupportActionBar());
        action_bar.hide();
        String array_string=getIntent().getStringExtra("array");
        cache_id=getIntent().getStringExtra("cache_id");
        switch (config_tool.get_config(this).getScroll_speed()){
            case "1":scroll_speed=auto_speed.VERY_FAST;break;
            case "2":scroll_speed=auto_speed.FAST;break;
            case "3":scroll_speed=auto_speed.NORMAL;break;
            case "4":scroll_speed=auto_speed.SLOW;break;
            case "5":scroll_speed=auto_speed.VERY_SLOW;break;
        }
        // Any speed without a case here falls to 25 ms, the same as NORMAL.
        switch (scroll_speed){
            case NORMAL:auto_scroll_speed = 25;break;
            case SLOW:auto_scroll_speed = 30;break;
            case FAST:auto_scroll_speed = 10;break;
            case VERY_FAST:auto_scroll_speed = 7;break;
            case VERY_SLOW:auto_scroll_speed = 40;break;
            default:auto_scroll_speed = 25;break;
        }
        is_dark=config_tool.get_config(this).isIs_dark();
        // A one-element array, so the lambdas below can change the current chapter index; the
        // background load lambdas read it when they run.
        final int[] chapter_count = {getIntent().getIntExtra("chapter_position", 0)};
        // Page to open within the first chapter; each chapter change resets it to 0, so later
        // chapters open at their top.
        AtomicInteger position_count = new AtomicInteger(getIntent().getIntExtra("item_position", 0));
        //获取数组
        JSONArray array= JSONArray.parseArray(array_string);
        for (Object each_object:array){
            JSONObject parse_object = JSONObject.parseObject(each_object.toString());
            items.add(parse_object);
        }
        loading_bar=findViewById(R.id.cache_comic_read_progressbar);
        loading_textview=findViewById(R.id.cache_comic_read_loading);
        float_button=findViewById(R.id.cache_show_read_float_button);
        read_recyclerview=findViewById(R.id.cache_show_read_recyclerview);
        backward=findViewById(R.id.cache_read_back_image);
        forward=findViewById(R.id.cache_read_forward_image);
        read_tool_box=findViewById(R.id.cache_read_tool_box);
        ImageView tool_box_exit=findViewById(R.id.cache_read_tool_box_exit);
        ImageView tool_box_forward=findViewById(R.id.cache_read_tool_box_forward);
        ImageView tool_box_backward=findViewById(R.id.cache_read_tool_box_backward);
        //章节
        ImageView chapter=findViewById(R.id.cache_read_tool_box_chapter);
        //转换
        ImageView transform=findViewById(R.id.cache_read_tool_box_transform);
        //切换
        box_start=findViewById(R.id.cache_read_tool_box_start);
        //昼夜
        ImageView dark=findViewById(R.id.cache_read_tool_box_dark);
        chapter_name=findViewById(R.id.cache_read_tool_box_name);
        //设置视图属性
        read_tool_box.setVisibility(View.GONE);
        read_recyclerview.setVisibility(View.GONE);
        float_button.setAlpha(0.5f);
        float_button.setVisibility(View.GONE);
        backward.setVisibility(View.GONE);
        forward.setVisibility(View.GONE);
        // Brightness 5 for dark and 180 for light, on a 0 to 255 scale; set_light turns 180 into
        // about 0.71 of full window brightness.
        if (is_dark){
            set_light(5);
            dark.setImageDrawable(getDrawable(R.drawable.read_tool_box_dark));
        }else {
            set_light(180);
            dark.setImageDrawable(getDrawable(R.drawable.read_tool_box_sun));
        }
        //事件
        transform.setOnClickListener(click_view -> {
            Intent intent = new Intent();
            intent.setClass(this, cache_comic_read_one.class);
            intent.putExtra("array", array_string);
            intent.putExtra("cache_id",cache_id);
            intent.putExtra("chapter_position", chapter_count[0]);
            intent.putExtra("item_position",
                    ((LinearLayoutManager) read_recyclerview.getLayoutManager()).findLastVisibleItemPosition());
            startActivity(intent);
            finish();
        });
        // Closes the tool box, then flips is_dark and applies the matching brightness and icon.
        dark.setOnClickListener(click_view -> {
            set_tool_box_type(false);
            if (is_dark){
                is_dark=false;
                set_light(180);
                dark.setImageDrawable(getDrawable(R.drawable.read_tool_box_sun));
            }else {
                is_dark=true;
                set_light(5);
                dark.setImageDrawable(getDrawable(R.drawable.read_tool_box_dark));
            }
        });
        // Flips auto scroll; closing the tool box afterward leaves the flag as set, since only
        // opening the box clears it.
        box_start.setOnClickListener(click_view -> {
            set_is_can_auto_scroll(!get_is_can_auto_scroll());
            set_tool_box_type(false);
        });
        // Saves the chapter index and the last visible page, both as strings, through
        // cache_tool.update_cache, so the next open can resume there; then it stops both executors
        // and closes the screen.
        tool_box_exit.setOnClickListener(click_view -> {
            cache_comic temp_cache=new cache_comic();
            temp_cache.setCache_id(cache_id);
            temp_cache.setChapter_count(String.valueOf(chapter_count[0]));
            temp_cache.setPosition_count(String.valueOf(((LinearLayoutManager) read_recyclerview.getLayoutManager()).findLastVisibleItemPosition()));
            cache_tool.update_cache(temp_cache,this);
            set_is_loading(false);
            if (thread_pool!=null){
                thread_pool.shutdown();
            }
            if (auto_thread!=null){
                auto_thread.shutdown();
            }
            finish();
        });
        // Opening the tool box also stops auto scroll, through set_tool_box_type(true).
        float_button.setOnClickListener(click_view -> {
            set_tool_box_type(true);
        });
        // A single thread means chapter loads run one at a time, in the order they are submitted.
        thread_pool= Executors.newSingleThreadExecutor();
        //线程池，用于自动翻页
        auto_thread=Executors.newScheduledThreadPool(1);
        thread_pool.execute(() -> {
            set_layout(chapter_count[0], position_count.get());
        });
        // The tick posts to the UI thread because the RecyclerView may only be touched there. It
        // returns early while auto scroll is off or a chapter is loading, and otherwise scrolls 3
        // pixels while the list can still move down.
        auto_thread.scheduleAtFixedRate(()->{
            runOnUiThread(()->{
                if (!get_is_can_auto_scroll()||get_is_loading()){
                    return;
                }
                if (read_recyclerview.canScrollVertically(1)){
                    read_recyclerview.scrollBy(0,3);
                }else {
                    // At the bottom of a chapter, it steps to the next one if there is one.
                    // is_loading is set before the load is queued, so later ticks return early
                    // until the new adapter is in place.
                    if (chapter_count[0] < array.size() - 1) {
                        set_is_loading(true);
                        set_tool_box_type(false);
                        chapter_count[0]++;
                        position_count.set(0);
                        thread_pool.execute(() -> {
                            set_layout(chapter_count[0], position_count.get());
                        });
                    } else {
                        // At the last chapter, auto scroll is switched off after one toast, so the
                        // toast is not repeated on every tick.
                        Toast.makeText(this, "已经是最后一话", Toast.LENGTH_SHORT).show();
                        set_is_can_auto_scroll(false);
                    }
                }
            });
        },0,auto_scroll_speed,TimeUnit.MILLISECONDS);
        // The arrow buttons show only when the list cannot scroll further down. Backward loads the
        // previous chapter from its first page, and at chapter 0 it only shows a toast.
        backward.setOnClickListener(click_view -> {
            if (chapter_count[0] >0){
                set_tool_box_type(false);
                chapter_count[0]--;
                position_count.set(0);
                thread_pool.execute(()->{
                    set_layout(chapter_count[0], position_count.get());
                });
            }else {
                Toast.makeText(this, "已经是第一话", Toast.LENGTH_SHORT).show();
            }
        });
        // Loads the next chapter from its first page while the index is below the last one (size
        // minus 1); otherwise it shows a toast.
        forward.setOnClickListener(click_view -> {
            if (chapter_count[0] <array.size()-1){
                set_tool_box_type(false);
                chapter_count[0]++;
                position_count.set(0);
                thread_pool.execute(()->{
                    set_layout(chapter_count[0], position_count.get());
                });
            }else {
                Toast.makeText(this, "已经是最后一话", Toast.LENGTH_SHORT).show();
            }
        });
        // The tool box copy of the backward arrow, with the same bounds check and reset to page 0.
        tool_box_backward.setOnClickListener(click_view -> {
            if (chapter_count[0] >0){
                set_tool_box_type(false);
                chapter_count[0]--;
                position_count.set(0);
                thread_pool.execute(()->{
                    set_layout(chapter_count[0], position_count.get());
                });
            }else {
                Toast.makeText(this, "已经是第一话", Toast.LENGTH_SHORT).show();
            }
        });
        // The tool box copy of the forward arrow, with the same upper bound of array size minus 1.
        tool_box_forward.setOnClickListener(click_view -> {
            if (chapter_count[0] <array.size()-1){
                set_tool_box_type(false);
                chapter_count[0]++;
                position_count.set(0);
                thread_pool.execute(()->{
                    set_layout(chapter_count[0], position_count.get());
                });
            }else {
                Toast.makeText(this, "已经是最后一话", Toast.LENGTH_SHORT).show();
            }
        });
        // Opens the chapter list with the current index and "form" set to "scroll", without
        // finishing this screen.
        chapter.setOnClickListener(click_view -> {
            Intent intent = new Intent();
            intent.setClass(this, cache_comic_chapter_page.class);
            intent.putExtra("array",array.toJSONString());
            intent.putExtra("position",chapter_count[0]);
            intent.putExtra("form","scroll");
            intent.putExtra("cache_id",cache_id);
            startActivity(intent);
        });
    }

    /**
     * Called on the chapter executor. It first posts a UI step that hides the list and shows the
     * loading views, then builds the paths on the calling thread, then posts a second UI step that
     * installs the new adapter. chapter_count must be a valid index into items, or get throws.
     */
    public void set_layout(int chapter_count,int position_count){
        runOnUiThread(()->{
            set_is_loading(true);
            read_tool_box.setVisibility(View.GONE);
            read_recyclerview.setVisibility(View.GONE);
            float_button.setAlpha(0.5f);
            float_button.setVisibility(View.GONE);
            backward.setVisibility(View.GONE);
            forward.setVisibility(View.GONE);
            loading_textview.setVisibility(View.VISIBLE);
            loading_bar.setVisibility(View.VISIBLE);
        });
        JSONObject object = items.get(chapter_count);
        //每次加载使用新的列表,旧适配器仍在读取旧列表
        paths = new ArrayList<>();
        String name=object.getString("name");
        String chapter_id=object.getString("item_id");
        JSONObject objects = object.getJSONObject("data");
        // The "data" keys are read as "0", "1", "2" and so on, up to the first missing one; keys
        // 0, 1, 2 and 4 give three pages. Each path is cache root / cache_id / item_id / file
        // name.
        for (int i = 0; objects.containsKey(String.valueOf(i)); i++) {
            paths.add(application_path_config.cache_root_path+File.separator+cache_id+File.separator+chapter_id+File.separator+objects.getString(String.valueOf(i)));
            Log.i("paths",application_path_config.cache_root_path+File.separator+cache_id+File.separator+chapter_id+File.separator+objects.getString(String.valueOf(i)));
        }
        //根据图片路径创建列表适配器
        cache_comic_read_adapter adapter = new cache_comic_read_adapter(this, paths,getApplication());
        runOnUiThread(() -> {
            chapter_name.setText(name);
            // Tapping a page closes the tool box and pauses auto scroll.
            adapter.setClickListener((view, position) -> {
                set_tool_box_type(false);
                if (get_is_can_auto_scroll()) {
                    set_is_can_auto_scroll(false);
                }
            });
            // Any finger-down on a page pauses auto scroll, so manual scrolling is not fought by
            // the timer.
            adapter.setTouch_listener(event -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (get_is_can_auto_scroll()) {
                        set_is_can_auto_scroll(false);
                    }
                }
            });
            read_recyclerview.setAdapter(adapter);
            // A new layout manager is set on every load, and scrollToPosition comes after it, so
            // the saved page is applied to the new list.
            read_recyclerview.setLayoutManager(new LinearLayoutManager(this));
            read_recyclerview.scrollToPosition(position_count);
            //换章时先移除上一话的监听
            read_recyclerview.clearOnScrollListeners();
            // Shows or hides the chapter arrows each time the scroll state changes, depending on
            // whether the list can still scroll down.
            read_recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (!recyclerView.canScrollVertically(1)) {
                        backward.setVisibility(View.VISIBLE);
                        forward.setVisibility(View.VISIBLE);
                    } else {
                        backward.setVisibility(View.GONE);
                        forward.setVisibility(View.GONE);
                    }
                }
            });
            read_tool_box.setVisibility(View.GONE);
            loading_bar.setVisibility(View.GONE);
            loading_textview.setVisibility(View.GONE);
            read_recyclerview.setVisibility(View.VISIBLE);
            float_button.setVisibility(View.VISIBLE);
            // Loading is cleared last, so the auto scroll tick resumes only once the new list is
            // visible.
            set_is_loading(false);
        });
    }

    /**
     * Either shows the tool box and hides the float button, or does the reverse; showing also
     * turns auto scroll off. It touches views, so callers must be on the UI thread.
     */
    public void set_tool_box_type(boolean is_out){
        this.is_out=is_out;
        if (is_out){
            //取消隐藏状态
            read_tool_box.setVisibility(View.VISIBLE);
            float_button.setVisibility(View.GONE);
            set_is_can_auto_scroll(false);
        }else {
            read_tool_box.setVisibility(View.GONE);
            float_button.setVisibility(View.VISIBLE);
        }
    }
    public boolean get_tool_box_type(){
        return is_out;
    }
    public void set_is_can_auto_scroll(boolean is_can_auto_scroll){
        this.can_auto_scroll=is_can_auto_scroll;
    }
    public boolean get_is_can_auto_scroll(){
        return can_auto_scroll;
    }

    /**
     * Starting a load also closes the tool box, through set_tool_box_type(false).
     */
    public  void set_is_loading(boolean is_loading){
        this.is_loading=is_loading;
        if (is_loading){
            set_tool_box_type(false);
        }
    }
    public boolean get_is_loading(){
        return is_loading;
    }
    //设置亮度
    public void set_light(int light){
        // screenBrightness is a fraction from 0 to 1, so light is expected in 0 to 255.
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = light / 255.0f;    //这里255f亮度最大值
        window.setAttributes(lp);
    }

    //以返回键、转换或出错离开时,同样停止章节加载和自动翻页的线程池
    @Override
    protected void onDestroy() {
        // shutdown accepts no new tasks, but a load already queued or running still completes; the
        // scheduler's periodic tick stops.
        super.onDestroy();
        if (thread_pool != null) {
            thread_pool.shutdown();
        }
        if (auto_thread != null) {
            auto_thread.shutdown();
        }
    }
}

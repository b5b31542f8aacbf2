/*
 * Shows one comic chapter at a time as swipeable pages, with one page per image, and can turn
 * pages on a timer. onCreate reads the chapter list and start position from the intent, reads
 * settings, and wires up the tool box buttons. Every chapter change runs set_layout on a
 * single-thread executor. set_layout fetches that chapter's image list over the network and then
 * builds the pages on the UI thread. A scheduled executor posts a tick to the UI thread that moves
 * one page, or moves to the next chapter from the last page, only while can_auto_scroll is true
 * and is_loading is false.
 */
package com.zallalio.omnipotentcomic.Activitys;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zallalio.omnipotentcomic.Beans.comic_chapter;
import com.zallalio.omnipotentcomic.Beans.save_web_comic;
import com.zallalio.omnipotentcomic.R;
import com.zallalio.omnipotentcomic.RecyclableActivitys.tip_activity;
import com.zallalio.omnipotentcomic.ToolUtils.code_tool;
import com.zallalio.omnipotentcomic.ToolUtils.config_tool;
import com.zallalio.omnipotentcomic.ToolUtils.history_and_star_tool;
import com.zallalio.omnipotentcomic.ToolUtils.net_tool_util;
import com.zallalio.omnipotentcomic.ToolUtils.user_tool;
import com.zallalio.omnipotentcomic.ToolUtils.view_page_adapter;
import com.zallalio.omnipotentcomic.ToolUtils.web_image_view;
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
 * The flag fields are read and written from UI-thread code: button listeners, the timer tick body
 * and set_layout's posted blocks.
 */
public class comic_read_one extends AppCompatActivity {
    //是否可以自动滑动
    boolean can_auto_scroll = false;
    //是否正在加载
    boolean is_loading = true;
    //工具栏是否展开
    boolean is_out = false;
    //是不是夜间模式
    boolean is_dark = false;
    //那个圈圈
    CircularProgressBar loading_bar;
    //展示文字
    TextView loading_textview,chapter_name;
    //工具栏容器
    RelativeLayout read_tool_box;
    //工具栏按钮
    ImageView backward,forward,box_start;
    //视图滚动控件
    ViewPager main_shower;
    //漫画的章节名与链接
    ArrayList<comic_chapter> items = new ArrayList<>();
    //一个章节中图片的链接
    ArrayList<String> urls = new ArrayList<>();
    //一个章节中要加载的内容
    ArrayList<View> images_view = new ArrayList<>();
    //漫画名和资源
    String comic_title,img_url,comic_resource,comic_id;
    //自动滑动的速度
    auto_speed scroll_speed;
    //自动滑动的速度时间
    int auto_scroll_speed;
    //自动滑动的线程
    ScheduledExecutorService auto_thread;
    //加载需要用的线程池
    ExecutorService thread_pool;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //非会员跳转到会员页
        if (!user_tool.get_db_vip(code_tool.get_identify_code(), this).isIs_vip()) {
            Intent intent = new Intent();
            intent.setClass(comic_read_one.this, vip_stage_one.class);
            startActivity(intent);
            finish();
        }
        // The membership check runs before super.onCreate, so a non-member is sent to the
        // membership page before any layout is inflated.
        super.onCreate(savedInstanceState);
        // Any screen shape value other than "square" falls through to the round-screen layout.
        if(config_tool.get_config(this).getScreen_shape().equals("square")){
            setContentView(R.layout.squ_comic_read_one);
        }else{
            setContentView(R.layout.cir_comic_read_one);
        }
        //隐藏ActionBar
        ActionBar actionBar = Objects.requireNonNull(getSupportActionBar());
        // requireNonNull throws if the theme supplies no support action bar, so this activity
        // needs a theme that has one.
        actionBar.hide();
        main_shower = findViewById(R.id.main_shower);
        //获取关键数据
        String json_list = getIntent().getStringExtra("array");
        // title, img_url and comic_id are not used to load pages; they are forwarded to other
        // screens and copied into history and bookshelf records.
        comic_title = getIntent().getStringExtra("title");
        img_url = getIntent().getStringExtra("img_url");
        comic_id = getIntent().getStringExtra("comic_id");
        comic_resource = config_tool.get_config(this).getComic_resource();
        // The setting is a string, and "1" through "5" run from fastest to slowest.
        String speed_config = config_tool.get_config(this).getScroll_speed();
        //设置自动滑动速度
        switch (speed_config){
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
        //根据速度设置滑动间隔
        switch (scroll_speed){
            case VERY_FAST:
                auto_scroll_speed = 1000;
                break;
            case FAST:
                auto_scroll_speed = 2000;
                break;
            case NORMAL:
                auto_scroll_speed = 3000;
                break;
            case SLOW:
                auto_scroll_speed = 5000;
                break;
            case VERY_SLOW:
                auto_scroll_speed = 10000;
                break;
            default:
                auto_scroll_speed = 3000;
                break;
        }
        //获得设置中夜间模式
        is_dark = config_tool.get_config(comic_read_one.this).isIs_dark();
        //章节下标
        final int[] index = {getIntent().getIntExtra("chapter_position", 0)};
        //一个章节下的图片下标
        final AtomicInteger myposition = new AtomicInteger(getIntent().getIntExtra("item_position", 0));
        // Each chapter object gives a comic_chapter built from its type, name and ID in array
        // order, so index[0] points at the same chapter in items and in array.
        JSONArray array = JSONArray.parseArray(json_list);
        for(Object o:array){
            JSONObject object = JSONObject.parseObject(o.toString());
            comic_chapter item = new comic_chapter(object.getString("type"),object.getString("name"),object.getString("ID"));
            items.add(item);
        }
        //获取各种控件的控件
        loading_bar = findViewById(R.id.comic_read_progressbar);
        loading_textview = findViewById(R.id.comic_read_loading);
        read_tool_box = findViewById(R.id.read_tool_box);
        backward = findViewById(R.id.read_back_image);
        forward = findViewById(R.id.read_forward_image);
        ImageView tool_exit = findViewById(R.id.read_tool_box_exit);
        ImageView tool_forward = findViewById(R.id.read_tool_box_forward);
        ImageView tool_backward = findViewById(R.id.read_tool_box_backward);
        ImageView tool_chapter = findViewById(R.id.read_tool_box_chapter);
        ImageView tool_transform = findViewById(R.id.read_tool_box_transform);
        ImageView tool_add = findViewById(R.id.read_tool_box_add);
        ImageView tool_cache = findViewById(R.id.read_tool_box_cache);
        box_start = findViewById(R.id.read_tool_box_start);
        ImageView tool_dark = findViewById(R.id.read_tool_box_dark);
        chapter_name = findViewById(R.id.read_tool_box_name);
        //隐藏工具箱
        set_tool_box_type(false);
        //隐藏主展示
        main_shower.setVisibility(View.GONE);
        //设置灯光
        if(is_dark){
            // Brightness is given on a 0 to 255 scale: 5 is about 0.02 of full window brightness
            // for night and 180 is about 0.71 for day.
            set_light(5);
            tool_dark.setImageDrawable(getDrawable(R.drawable.read_tool_box_dark));
        }else{
            set_light(180);
            tool_dark.setImageDrawable(getDrawable(R.drawable.read_tool_box_sun));
        }
        //切换到长条形观看
        tool_transform.setOnClickListener(view -> {
            // Hands over the raw chapter JSON plus the current chapter and page, so the long-strip
            // reader opens at the same spot before this screen closes.
            Intent intent = new Intent();
            intent.setClass(comic_read_one.this,comic_read.class);
            intent.putExtra("array",json_list);
            intent.putExtra("chapter_position", index[0]);
            intent.putExtra("item_position", main_shower.getCurrentItem());
            intent.putExtra("title",comic_title);
            intent.putExtra("img_url",img_url);
            intent.putExtra("comic_id",comic_id);
            startActivity(intent);
            finish();
        });
        //夜间模式
        tool_dark.setOnClickListener(view -> {
            //隐藏工具栏
            set_tool_box_type(false);
            // Flips between the two brightness levels and swaps the icon to match, so is_dark
            // always agrees with the shown icon.
            if(is_dark){
                //回到日间模式
                is_dark = false;
                set_light(180);
                tool_dark.setImageDrawable(getDrawable(R.drawable.read_tool_box_sun));
            }else{
                //夜间模式
                is_dark = true;
                set_light(5);
                tool_dark.setImageDrawable(getDrawable(R.drawable.read_tool_box_dark));
            }
            });
        //是否启动自动滑动
        box_start.setOnClickListener(v -> {
            // Hiding the box afterwards does not reset the flag, because set_tool_box_type(false)
            // leaves auto scroll alone; only showing the box turns it off.
            set_is_can_auto_scroll(!get_is_can_auto_scroll());
            //隐藏工具栏
            set_tool_box_type(false);
        });
        //缓存漫画
        tool_cache.setOnClickListener(view -> {
            // The cache screen gets the configured source and comic id and does not get the
            // chapter list.
            Intent intent = new Intent(comic_read_one.this, to_cache_page.class);
            intent.putExtra("type", comic_resource);
            intent.putExtra("id", comic_id);
            startActivity(intent);
        });
        tool_add.setOnClickListener(view -> {
            // Saves the current chapter index and page index as strings, so the bookshelf entry
            // can reopen the comic where it was left.
            save_web_comic save_item = new save_web_comic();
            save_item.setTitle(comic_title);
            save_item.setImg_url(img_url);
            save_item.setComic_resource(comic_resource);
            save_item.setComic_id(comic_id);
            save_item.setChapter_count(String.valueOf(index[0]));
            save_item.setPosition_count(String.valueOf(main_shower.getCurrentItem()));
            history_and_star_tool.create_star(save_item, comic_read_one.this);
            //添加告知
            Toast.makeText(comic_read_one.this, "已加入[我的书架]", Toast.LENGTH_SHORT).show();
        });
        //保存记录并退出
        tool_exit.setOnClickListener(view -> {
            // Saves history and updates any bookshelf entry before closing. The loading flag is
            // raised again so a pending timer tick does nothing, and both executors are stopped;
            // onDestroy stops them again, which has no further effect on an executor already shut
            // down.
            save_web_comic save_item = new save_web_comic();
            save_item.setTitle(comic_title);
            save_item.setImg_url(img_url);
            save_item.setComic_resource(comic_resource);
            save_item.setComic_id(comic_id);
            save_item.setChapter_count(String.valueOf(index[0]));
            save_item.setPosition_count(String.valueOf(main_shower.getCurrentItem()));
            history_and_star_tool.create_history(save_item, comic_read_one.this);
            history_and_star_tool.update_star(save_item, comic_read_one.this);
            set_is_loading(false);
            if (thread_pool != null) {
                thread_pool.shutdown();
            }
            if (auto_thread != null) {
                auto_thread.shutdown();
            }
            finish();
        });
        //转到漫画章节页
        tool_chapter.setOnClickListener(view -> {
            // "form" tells the chapter list which reader started it, and "position" marks the
            // current chapter.
            Intent intent = new Intent();
            //intent传递页面
            intent.setClass(comic_read_one.this, comic_chapter_page.class);
            intent.putExtra("array", array.toJSONString());
            intent.putExtra("position", index[0]);
            intent.putExtra("form", "scroll_one");
            intent.putExtra("title", comic_title);
            intent.putExtra("img_url",img_url);
            intent.putExtra("comic_id", comic_id);
            startActivity(intent);
        });
        //开启自动滑动线程池
        thread_pool = Executors.newSingleThreadExecutor();
        // A single worker thread makes chapter loads run one at a time, in the order they are
        // submitted.
        auto_thread = Executors.newScheduledThreadPool(1);
        // The first load uses the chapter and page passed in the intent; later loads always start
        // at page 0.
        thread_pool.execute(() -> set_layout(index[0], myposition.get()));
        // Fires at once and then every auto_scroll_speed ms. The body runs on the UI thread, so it
        // reads the flags and the ViewPager on the same thread as the click listeners.
        auto_thread.scheduleAtFixedRate(() -> {
            runOnUiThread(() -> {
                if (get_is_can_auto_scroll() && !get_is_loading()) {
                    // With a 20-image chapter, ticks move through pages 0 to 18; on page 19 the
                    // tick moves to the next chapter instead.
                    if (main_shower.getCurrentItem() != images_view.size() - 1) {
                        main_shower.setCurrentItem(main_shower.getCurrentItem() + 1);
                    } else {
                        // is_loading is set before the load is queued, so the ticks that follow
                        // are ignored until set_layout installs the new pages and clears it.
                        if (index[0] < array.size() - 1) {
                            set_is_loading(true);
                            set_tool_box_type(false);
                            index[0]++;
                            myposition.set(0);
                            thread_pool.execute(() -> set_layout(index[0], myposition.get()));
                        } else {
                            // On the final chapter the tick stops auto scroll, so the toast shows
                            // once and not on every later tick.
                            Toast.makeText(this, "已经是最后一话", Toast.LENGTH_SHORT).show();
                            set_is_can_auto_scroll(false);
                        }
                    }
                }
            });
        }, 0, auto_scroll_speed, TimeUnit.MILLISECONDS);
        //后退到上一话
        backward.setOnClickListener(view -> {
            // These arrow buttons do not set is_loading themselves; set_layout raises it in its
            // first UI post.
            if (index[0] > 0) {
                set_tool_box_type(false);
                index[0]--;
                myposition.set(0);
                thread_pool.execute(() -> set_layout(index[0], myposition.get()));
            } else {
                Toast.makeText(comic_read_one.this, "已经是第一话", Toast.LENGTH_SHORT).show();
            }
        });
        //前进到下一话
        forward.setOnClickListener(view -> {
            if (index[0] < array.size() - 1) {
                set_tool_box_type(false);
                index[0]++;
                myposition.set(0);
                thread_pool.execute(() -> set_layout(index[0], myposition.get()));
            } else {
                Toast.makeText(comic_read_one.this, "已经是最后一话", Toast.LENGTH_SHORT).show();
            }
        });
        //后退到上一话
        tool_backward.setOnClickListener(view -> {
            if (index[0] > 0) {
                set_tool_box_type(false);
                index[0]--;
                myposition.set(0);
                thread_pool.execute(() -> set_layout(index[0], myposition.get()));
            } else {
                Toast.makeText(comic_read_one.this, "已经是第一话", Toast.LENGTH_SHORT).show();
            }
        });
        //前进到下一话
        tool_forward.setOnClickListener(view -> {
            if (index[0] < array.size() - 1) {
                set_tool_box_type(false);
                index[0]++;
                myposition.set(0);
                thread_pool.execute(() -> set_layout(index[0], myposition.get()));
            } else {
                Toast.makeText(comic_read_one.this, "已经是最后一话", Toast.LENGTH_SHORT).show();
            }
        });
    }



    /**
     * Runs on thread_pool and does a blocking network call, so it must not run on the UI thread.
     * It posts a loading state first, then turns the reply into pages or opens an error screen.
     * index must be a valid position in items.
     */
    public void set_layout(int index, int my_position) {
        runOnUiThread(() -> {
            set_is_loading(true);
            set_tool_box_type(false);
            main_shower.setVisibility(View.GONE);
            backward.setVisibility(View.GONE);
            forward.setVisibility(View.GONE);
            loading_textview.setVisibility(View.VISIBLE);
            loading_bar.setVisibility(View.VISIBLE);
        });
        String chapter_json_result;
        chapter_result result_code;
        net_tool_util util = new net_tool_util();
        // The request names the chapter by the type and ID taken from the chapter list.
        String url = String.format(web_request_config.host_address + "GetChapterItemsByID?type=%s&chapterId=%s", items.get(index).getType(), items.get(index).getID());
        chapter_json_result = util.get_data_by_get(url);
        // A null reply gives ERROR, and a body that does not parse gives ERROR. If "code" is
        // missing, code.equals throws inside the try and also gives ERROR. Any code other than
        // "200", such as "404", gives WARE.
        if (chapter_json_result != null) {
            try {
                JSONObject object = JSONObject.parseObject(chapter_json_result);
                String code = object.getString("code");
                result_code = code.equals("200") ? chapter_result.SUCCESS : chapter_result.WARE;
            } catch (Exception e) {
                e.printStackTrace();
                result_code = chapter_result.ERROR;
            }
        } else {
            result_code = chapter_result.ERROR;
        }
        switch (result_code) {
            case SUCCESS:
                // The body is parsed again here because the object from the check above is scoped
                // to the try block.
                JSONObject object = JSONObject.parseObject(chapter_json_result);
                runOnUiThread(() -> {
                    read_tool_box.setVisibility(View.GONE);
                    loading_bar.setVisibility(View.GONE);
                    loading_textview.setVisibility(View.GONE);
                    main_shower.setVisibility(View.VISIBLE);
                    chapter_name.setText(items.get(index).getName());
                    //获取列表
                    urls.clear();
                    images_view.clear();
                    JSONArray image_array = object.getJSONArray("data");
                    for (Object image_item : image_array) {
                        JSONObject pic_object = JSONObject.parseObject(image_item.toString());
                        urls.add(pic_object.getString("url"));
                        // Each image entry overwrites comic_resource, so after the loop it holds
                        // the type of the last image; later bookshelf and history records use that
                        // value.
                        comic_resource = pic_object.getString("type");
                    }
                    for (String image_url : urls) {
                        // Each image gets its own view, and a tap on any page toggles the tool
                        // box.
                        web_image_view view = new web_image_view(this);
                        view.setImageURL(image_url, this.getApplication());
                        //控制主界面
                        view.setOnClickListener(v -> {
                            //展开/折叠
                            set_tool_box_type(!get_tool_box_type());
                            //防止自动滚动覆盖工具栏
                            if(get_is_can_auto_scroll()){
                                set_is_can_auto_scroll(false);
                            }
                        });
                        // getColor(int) on Context needs API 23, so older devices keep the view's
                        // default background.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            view.setBackgroundColor(getColor(R.color.black));
                        }
                        images_view.add(view);
                    }
                    // The adapter is built over images_view, so page i shows the image from
                    // urls.get(i).
                    view_page_adapter adapter = new view_page_adapter(images_view);
                    main_shower.setAdapter(adapter);
                    main_shower.setCurrentItem(my_position);
                    //控制前进后退页面
                    //换章时先移除上一话的监听
                    main_shower.clearOnPageChangeListeners();
                    // Listeners are cleared first so that only this chapter's listener, which
                    // checks against the current images_view size, reacts to page changes.
                    main_shower.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            // The chapter arrows show only on a chapter's last page and hide when
                            // the reader swipes back.
                            if (position == images_view.size() - 1) {
                                backward.setVisibility(View.VISIBLE);
                                forward.setVisibility(View.VISIBLE);
                            } else {
                                backward.setVisibility(View.GONE);
                                forward.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {
                        }
                    });
                    // Clearing the flag once the new pages are installed lets auto scroll and the
                    // timer act on the new chapter again.
                    set_is_loading(false);
                });
                break;
            // A network or parse failure stops auto scroll, shows a message, opens the tip screen
            // and closes this reader.
            case ERROR:
                runOnUiThread(() -> {
                    set_is_loading(true);
                    set_is_can_auto_scroll(false);
                    loading_bar.setVisibility(View.GONE);
                    loading_textview.setText("网络错误\n请检查网络连接");
                    Intent intent = new Intent();
                    intent.setClass(comic_read_one.this, tip_activity.class);
                    intent.putExtra("title", "服务器无连接");
                    intent.putExtra("info", "请检查手表的网络连接\n可以尝试开启数据或连接Wi-Fi,蓝牙网络信号不稳定");
                    intent.putExtra("image", R.drawable.tip_bad_web);
                    startActivity(intent);
                    finish();
                });
                break;
            // A non-200 code is treated as a removed chapter, and the reader closes in the same
            // way with a different tip.
            case WARE:
                runOnUiThread(() -> {
                    set_is_loading(true);
                    set_is_can_auto_scroll(false);
                    loading_bar.setVisibility(View.GONE);
                    loading_textview.setText("该章节已下架");
                    Intent intent = new Intent();
                    intent.setClass(comic_read_one.this, tip_activity.class);
                    intent.putExtra("title", "章节丢失");
                    intent.putExtra("info", "该漫画已下架,可以尝试在偏好设置中更换书源,或者换本漫画看看吧~");
                    intent.putExtra("image", R.drawable.search_empty_icon);
                    startActivity(intent);
                    finish();
                });
                break;
        }
    }

    /**
     * Records the state in is_out for get_tool_box_type. Opening the box also turns off auto
     * scroll so the timer does not move pages under it; closing it leaves the flag as it was.
     */
    public void set_tool_box_type(boolean type) {
        is_out = type;
        if (type) {
            read_tool_box.setVisibility(View.VISIBLE);
            set_is_can_auto_scroll(false);
        } else {
            read_tool_box.setVisibility(View.GONE);
        }
    }

    public boolean get_tool_box_type() {
        return is_out;
    }

    /**
     * Plain setter; the timer tick reads this flag each period and the toggle button flips it.
     */
    public void set_is_can_auto_scroll(boolean is_can_auto_scroll) {
        this.can_auto_scroll = is_can_auto_scroll;
    }

    public boolean get_is_can_auto_scroll() {
        return can_auto_scroll;
    }

    /**
     * Raising the flag also closes the tool box, so the tool box is never left open while a
     * chapter loads.
     */
    public void set_is_loading(boolean is_loading) {
        this.is_loading = is_loading;
        if (is_loading) {
            set_tool_box_type(false);
        }
    }

    public boolean get_is_loading() {
        return is_loading;
    }

    //设置亮度
    public void set_light(int lightValue) {
        // lightValue / 255f maps 0 to 255 onto the window's 0 to 1 brightness scale; for example,
        // 180 gives about 0.706.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        //设置当前window亮度
        //该值的范围在0-1之间。小于0时采用系统设置的值
        lp.screenBrightness = lightValue / 255f;
        getWindow().setAttributes(lp);
    }

    /**
     * SUCCESS means code "200", WARE means any other code, and ERROR means no reply or a body that
     * could not be read.
     */
    enum chapter_result {
        SUCCESS, ERROR, WARE
    }

    /**
     * onCreate maps these in order to periods of 1, 2, 3, 5 and 10 seconds.
     */
    enum auto_speed {
        VERY_FAST, FAST, NORMAL, SLOW, VERY_SLOW
    }

    //以返回键、转换或出错离开时,同样停止章节加载和自动翻页的线程池
    @Override
    protected void onDestroy() {
        // shutdown lets an already queued load finish but accepts no new tasks. On the scheduled
        // executor it also stops the repeating page-turn tick by default.
        super.onDestroy();
        if (thread_pool != null) {
            thread_pool.shutdown();
        }
        if (auto_thread != null) {
            auto_thread.shutdown();
        }
    }
}

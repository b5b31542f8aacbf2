/*
 * Shows one chapter of a locally cached comic as a swipeable pager of zoomable page images, one
 * picture per screen. A hidden tool box offers chapter jumps, brightness and automatic page
 * turning. The chapter list arrives as a JSON array in the launching intent; onCreate parses it
 * into items, wires the buttons, and hands every chapter load to a single-thread executor running
 * set_layout, which builds file paths off the UI thread and then rebuilds the pager on it. A
 * scheduled task ticks at the configured interval and, while auto scroll is on and nothing is
 * loading, turns a page or moves to the next chapter. The flags is_loading, can_auto_scroll and
 * is_out are shared by these callbacks, and leaving through the exit button writes the chapter and
 * page index back to the cache record.
 */
package com.zallalio.omnipotentcomic.Activitys;

import android.content.Intent;
import android.net.Uri;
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

import com.alexvasilkov.gestures.Settings;
import com.alexvasilkov.gestures.views.GestureImageView;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zallalio.omnipotentcomic.Beans.cache_comic;
import com.zallalio.omnipotentcomic.R;
import com.zallalio.omnipotentcomic.ToolUtils.application_path_config;
import com.zallalio.omnipotentcomic.ToolUtils.cache_tool;
import com.zallalio.omnipotentcomic.ToolUtils.code_tool;
import com.zallalio.omnipotentcomic.ToolUtils.config_tool;
import com.zallalio.omnipotentcomic.ToolUtils.user_tool;
import com.zallalio.omnipotentcomic.ToolUtils.view_page_adapter;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

//单页阅读模式
public class cache_comic_read_one extends AppCompatActivity {

    /**
     * Pager holding one image view per page of the current chapter; its current item index is the
     * page position that gets saved or handed to the other reader.
     */
    ViewPager main_shower;
    String cache_id;
    /**
     * Chosen from the configured speed string in onCreate and only used there to derive
     * auto_scroll_speed.
     */
    auto_speed scroll_speed;
    /**
     * Turned on and off by the start button; cleared when the tool box opens, when a page image is
     * tapped, or when the last chapter is reached. The scheduled tick reads it.
     */
    boolean can_auto_scroll = false;
    /**
     * Starts true so the scheduled tick does nothing until the first set_layout has built the
     * pager.
     */
    boolean is_loading = true;
    /**
     * Whether the tool box is showing; tapping any page image flips it.
     */
    boolean is_out = false;

    boolean is_dark = false;

    CircularProgressBar loading_bar;
    TextView loading_textview;
    RelativeLayout read_tool_box;
    ImageView backward;
    ImageView forward;

    ExecutorService thread_pool;//章节递增和加载的线程池
    ScheduledExecutorService auto_thread;//自动阅读时开启的间隔线程池

    /*
     *VERY_FAST=每1秒翻页
     *FAST=每2秒翻页
     *NORMAL=每3秒翻页
     *SLOW=每5秒翻页
     *VERY_SLOW=每10秒翻页
     */
    enum auto_speed{
        VERY_FAST,
        FAST,
        NORMAL,
        SLOW,
        VERY_SLOW
    }

    /**
     * Period in milliseconds of the scheduled tick; it is fixed once scheduling starts in
     * onCreate.
     */
    int auto_scroll_speed;//自动阅读的速度

    /**
     * One parsed JSON object per chapter, in array order; the chapter index used everywhere below
     * is an index into this list.
     */
    ArrayList<JSONObject> items=new ArrayList<>();
    ArrayList<String> paths=new ArrayList<>();
    /**
     * Cleared and refilled on the UI thread by each load; its size tells the tick and the page
     * listener which page is the last.
     */
    ArrayList<View> images_view=new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // finish() only marks the activity to close, so the setup below still runs after the
        // upgrade screen is started.
        if (!user_tool.get_db_vip(code_tool.get_identify_code(),this).isIs_vip())
        {
            Intent intent=new Intent();
            intent.setClass(this,vip_stage_one.class);
            startActivity(intent);
            finish();
        }
        super.onCreate(savedInstanceState);
        // A "square" screen shape gets the squ_ layout; any other value gets the cir_ layout.
        if (config_tool.get_config(this).getScreen_shape().equals("square"))
            setContentView(R.layout.squ_cache_comic_read_one);
        else
            setContentView(R.layout.cir_cache_comic_read_one);
        ActionBar actionBar=getSupportActionBar();
        actionBar.hide();
        main_shower=findViewById(R.id.cache_main_shower);
        String array= getIntent().getStringExtra("array");
        cache_id=getIntent().getStringExtra("cache_id");
        // The speed string maps to an enum, then to a period; for example "4" gives SLOW and 5000
        // ms, so a page turns every five seconds.
        switch (config_tool.get_config(this).getScroll_speed()){
            case "1":scroll_speed=auto_speed.VERY_FAST;
                break;
            case "2":scroll_speed=auto_speed.FAST;
                break;
            case "3":scroll_speed=auto_speed.NORMAL;
                break;
            case "4":scroll_speed=auto_speed.SLOW;
                break;
            case "5":scroll_speed=auto_speed.VERY_SLOW;
                break;
            default:break;
        }
        switch (scroll_speed){
            case VERY_FAST:auto_scroll_speed=1000;
                break;
            case FAST:auto_scroll_speed=2000;
                break;
            case NORMAL:auto_scroll_speed=3000;
                break;
            case SLOW:auto_scroll_speed=5000;
                break;
            case VERY_SLOW:auto_scroll_speed=10000;
                break;
            default:auto_scroll_speed=3000;
                break;
        }
        is_dark=config_tool.get_config(this).isIs_dark();
        //chapter_position是当前阅读的章节
        final int[] chapter_position = {getIntent().getIntExtra("chapter_position",0)};
        // Mutable holder for the page index; every chapter change resets it to 0 so the new
        // chapter opens at its first page.
        AtomicInteger item_position= new AtomicInteger(getIntent().getIntExtra("item_position", 0));
        JSONArray json_array=JSONArray.parseArray(array);
        // Each element is reparsed from its string form into a JSONObject.
        for (Object item:json_array){
            JSONObject chapter_json=JSONObject.parseObject(item.toString());
            items.add(chapter_json);
        }
        loading_bar=findViewById(R.id.cache_comic_read_progressbar);
        loading_textview=findViewById(R.id.cache_comic_read_loading);
        read_tool_box=findViewById(R.id.cache_read_tool_box);
        backward=findViewById(R.id.cache_read_back_image);
        forward=findViewById(R.id.cache_read_forward_image);
        ImageView tool_box_exit = findViewById(R.id.cache_read_tool_box_exit);
        ImageView tool_box_forward = findViewById(R.id.cache_read_tool_box_forward);
        ImageView tool_box_backward = findViewById(R.id.cache_read_tool_box_backward);
        ImageView tool_box_chapter = findViewById(R.id.cache_read_tool_box_chapter);
        ImageView tool_box_transform=findViewById(R.id.cache_read_tool_box_transform);
        box_start=findViewById(R.id.cache_read_tool_box_start);
        ImageView tool_box_dark=findViewById(R.id.cache_read_tool_box_dark);
        chapter_name=findViewById(R.id.cache_read_tool_box_name);
        // The tool box starts hidden and the pager stays hidden until the first load has finished.
        set_tool_box_type(false);
        main_shower.setVisibility(View.GONE);
        // set_light takes a level out of 255, so dark mode dims this window to about 2% and light
        // mode sets about 71%.
        if (is_dark){
            set_light(5);
            tool_box_dark.setImageDrawable(getDrawable(R.drawable.read_tool_box_dark));
        }
        else {
            set_light(180);
            tool_box_dark.setImageDrawable(getDrawable(R.drawable.read_tool_box_sun));
        }
        // Switches to the scroll reader with the same chapter array, chapter index and current
        // page, then closes this one.
        tool_box_transform.setOnClickListener(v -> {
            Intent intent=new Intent();
            intent.setClass(this,cache_comic_read.class);
            intent.putExtra("array",array);
            intent.putExtra("cache_id",cache_id);
            intent.putExtra("chapter_position",chapter_position[0]);
            intent.putExtra("item_position",main_shower.getCurrentItem());
            startActivity(intent);
            finish();
        });
        tool_box_dark.setOnClickListener(v -> {
            set_tool_box_type(false);
            if (is_dark){
                set_light(180);
                is_dark=false;
                tool_box_dark.setImageDrawable(getDrawable(R.drawable.read_tool_box_sun));

            }
            else {
                is_dark=true;
                set_light(5);
                tool_box_dark.setImageDrawable(getDrawable(R.drawable.read_tool_box_dark));
            }
        });
        // Hiding the tool box with false does not touch the auto scroll flag, so the flip made
        // here stays in effect.
        box_start.setOnClickListener(v -> {
            set_is_can_auto_scroll(!get_is_can_auto_scroll());
            set_tool_box_type(false);
        });
        // Chapter index and pager index are stored as strings; the offline list later parses them
        // back into chapter_position and item_position.
        tool_box_exit.setOnClickListener(v -> {
            cache_comic cache_update=new cache_comic();
            cache_update.setCache_id(cache_id);
            cache_update.setChapter_count(String.valueOf(chapter_position[0]));
            cache_update.setPosition_count(String.valueOf(main_shower.getCurrentItem()));
            cache_tool.update_cache(cache_update,this);
            set_is_loading(false);
            if (thread_pool!=null)
                thread_pool.shutdown();
            if (auto_thread!=null)
                auto_thread.shutdown();
            finish();
        });
        // Opens the chapter list with the current chapter index and "one" as the form extra.
        tool_box_chapter.setOnClickListener(v -> {
            Intent intent=new Intent();
            intent.setClass(this,cache_comic_chapter_page.class);
            intent.putExtra("array",json_array.toJSONString());
            intent.putExtra("position",chapter_position[0]);
            intent.putExtra("form","one");
            intent.putExtra("cache_id",cache_id);
            startActivity(intent);
        });
        // A single worker thread runs the queued chapter loads one at a time, in the order they
        // were requested.
        thread_pool= Executors.newSingleThreadExecutor();
        auto_thread=Executors.newScheduledThreadPool(1);
        thread_pool.execute(()->{
            set_layout(chapter_position[0], item_position.get());
        });
        // Runs first with no delay and then every auto_scroll_speed ms; the work is posted to the
        // UI thread because it changes the pager.
        auto_thread.scheduleAtFixedRate(
                () -> {
                    runOnUiThread(() -> {
                        if (get_is_can_auto_scroll())
                            if (!get_is_loading()) {
                                // On the last page the tick moves on to the next chapter. For
                                // example, with 3 chapters the limit is 2: from chapter 1 it loads
                                // chapter 2, and from chapter 2 it shows the toast and stops auto
                                // scroll.
                                if (main_shower.getCurrentItem() != images_view.size() - 1) {
                                    System.out.println("3");
                                    main_shower.setCurrentItem(main_shower.getCurrentItem() + 1);

                                } else {

                                    if (chapter_position[0] < json_array.size() - 1) {
                                        // Loading is marked before the load is queued, so later
                                        // ticks skip until set_layout clears it.
                                        set_is_loading(true);
                                        set_tool_box_type(false);
                                        chapter_position[0]++;
                                        item_position.set(0);
                                        thread_pool.execute(() -> {
                                            set_layout(chapter_position[0], item_position.get());
                                        });

                                    } else {
                                        Toast.makeText(this, "已经是最后一话", Toast.LENGTH_SHORT).show();
                                        set_is_can_auto_scroll(false);
                                    }
                                }
                            }
                    });
                },
                0, auto_scroll_speed, TimeUnit.MILLISECONDS);
        // These arrows become visible only on a chapter's last page. They move one chapter, within
        // 0 to size-1, and reload from page 0.
        backward.setOnClickListener(v -> {


            if (chapter_position[0] > 0) {
                set_tool_box_type(false);
                chapter_position[0]--;
                item_position.set(0);
                thread_pool.execute(() -> {
                    set_layout(chapter_position[0], item_position.get());
                });

            } else {
                Toast.makeText(this, "已经是第一话", Toast.LENGTH_SHORT).show();
            }

        });
        forward.setOnClickListener(v -> {

            if (chapter_position[0] < json_array.size() - 1) {
                set_tool_box_type(false);
                chapter_position[0]++;
                item_position.set(0);
                thread_pool.execute(() -> {
                    set_layout(chapter_position[0], item_position.get());
                });

            } else {
                Toast.makeText(this, "已经是最后一话", Toast.LENGTH_SHORT).show();
            }

        });

        // The tool box buttons apply the same bounds and the same reset to page 0 as the arrows.
        tool_box_backward.setOnClickListener(v -> {


            if (chapter_position[0] > 0) {
                set_tool_box_type(false);
                chapter_position[0]--;
                item_position.set(0);
                thread_pool.execute(() -> {
                    set_layout(chapter_position[0], item_position.get());
                });

            } else {
                Toast.makeText(this, "已经是第一话", Toast.LENGTH_SHORT).show();
            }
        });

        tool_box_forward.setOnClickListener(v -> {

            if (chapter_position[0] < json_array.size() - 1) {
                set_tool_box_type(false);
                chapter_position[0]++;
                item_position.set(0);
                thread_pool.execute(() -> {
                    set_layout(chapter_position[0], item_position.get());
                });

            } else {
                Toast.makeText(this, "已经是最后一话", Toast.LENGTH_SHORT).show();
            }

        });
    }


    /**
     * Runs on the worker thread. It first posts a UI step that hides the pager and arrows and
     * shows the spinner. It then builds the chapter's page paths on the worker, and finally posts
     * a UI step that creates one GestureImageView per path, installs a new adapter and jumps to
     * item_position.
     */
    public void set_layout(final int chapter_position, final int item_position) {
        runOnUiThread(() -> {
            set_is_loading(true);
            set_tool_box_type(false);
            main_shower.setVisibility(View.GONE);
            backward.setVisibility(View.GONE);
            forward.setVisibility(View.GONE);
            loading_textview.setVisibility(View.VISIBLE);
            loading_bar.setVisibility(View.VISIBLE);
        });
        // The chapter index must lie in 0..items.size()-1; every caller checks the bounds against
        // the same array.
        JSONObject chapter_json=items.get(chapter_position);
        //每次加载使用新的列表,上一次加载的界面更新仍在读取旧列表
        paths=new ArrayList<>();
        String chapter_name=chapter_json.getString("name");
        String item_id=chapter_json.getString("item_id");
        JSONObject item_paths=chapter_json.getJSONObject("data");
        int i=0;
        // Page keys are read as "0", "1", … and stop at the first missing key; keys "0","1","3"
        // yield two paths. Each path is cache_root_path/cache_id/item_id/value.
        while (item_paths.containsKey(String.valueOf(i))){
            paths.add(application_path_config.cache_root_path+ File.separator+cache_id+File.separator+item_id+File.separator+item_paths.getString(String.valueOf(i)));
            i++;
        }
        ArrayList<String> chapter_paths=paths;

        runOnUiThread(() -> {

            read_tool_box.setVisibility(View.GONE);
            loading_bar.setVisibility(View.GONE);
            loading_textview.setVisibility(View.GONE);
            main_shower.setVisibility(View.VISIBLE);
            // this.chapter_name is the title TextView field, which the local String of the same
            // name shadows.
            this.chapter_name.setText(items.get(chapter_position).getString("name"));
            images_view.clear();
            for (String path : chapter_paths) {
                GestureImageView image_view = new GestureImageView(this);
                try {
                    File image_file = new File(path);
                    // An entry whose file name is "failed", or any exception while setting the
                    // image, shows the damaged-image placeholder instead.
                    if (!image_file.getName().equals("failed")) {
                        image_view.setImageURI(Uri.fromFile(image_file));
                        image_view.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        //图片视图保持屏幕常亮
                        image_view.setKeepScreenOn(true);
                    } else {
                        image_view.setImageDrawable(getDrawable(R.drawable.image_damage));
                    }
                } catch (Exception e) {
                    image_view.setImageDrawable(getDrawable(R.drawable.image_damage));
                    e.printStackTrace();
                }
                // INSIDE fitting scales the whole page to lie within the view.
                image_view.getController().getSettings().setFitMethod(Settings.Fit.INSIDE);
                // Opening the tool box already stops auto scroll inside set_tool_box_type; the
                // extra check also stops it when a tap closes the box.
                image_view.setOnClickListener(v -> {
                    set_tool_box_type(!get_tool_box_type());
                    if (get_is_can_auto_scroll())
                        set_is_can_auto_scroll(false);
                });
                // getColor(int) on Context exists from API 23, so older devices keep the default
                // background.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    image_view.setBackgroundColor(getColor(R.color.black));
                images_view.add(image_view);
            }
            view_page_adapter adapter = new view_page_adapter(images_view);
            main_shower.setAdapter(adapter);
            // Loading is cleared before the jump so the next tick may turn pages again.
            set_is_loading(false);
            main_shower.setCurrentItem(item_position);

            //换章时先移除上一话的监听
            main_shower.clearOnPageChangeListeners();
            main_shower.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Chapter arrows appear only while the last page is selected.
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
        });
    }

    ImageView box_start;

    TextView chapter_name;

    /**
     * true shows the tool box and stops auto scroll; false only hides it.
     */
    public void set_tool_box_type(boolean type){
        is_out=type;
        if (type) {
            read_tool_box.setVisibility(View.VISIBLE);
            set_is_can_auto_scroll(false);
        } else
            read_tool_box.setVisibility(View.GONE);
    }
    public boolean get_tool_box_type(){
        return is_out;
    }
    public void set_is_can_auto_scroll(boolean type){
        can_auto_scroll=type;
    }
    public boolean get_is_can_auto_scroll(){
        return can_auto_scroll;
    }
    /**
     * Setting loading to true also hides the tool box.
     */
    public void set_is_loading(boolean is_load){
        is_loading=is_load;
        if (is_loading) {
            set_tool_box_type(false);
        }
    }
    public boolean get_is_loading(){
        return is_loading;
    }

    /*
     * 功能：设置设备亮度
     * 返回值：void；参数：亮度级别
     * */
    public void set_light(int mode) {
        // screenBrightness is a 0 to 1 fraction that affects only this window; for example, 180
        // gives 180/255 ≈ 0.706.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.screenBrightness = mode / 255.0f;
        getWindow().setAttributes(lp);
    }
    /*章节下载状态*/
    enum chapter_result{
        SUCCESS,//下载成功
        ERROR,//下载异常
        WARE//下载完成，但部分失败
    }

    //以返回键、转换或出错离开时,同样停止章节加载和自动翻页的线程池
    @Override
    protected void onDestroy() {
        // shutdown() accepts no new tasks but lets a queued load finish. Under the default
        // ScheduledThreadPoolExecutor policy, the periodic tick is not run again.
        super.onDestroy();
        if (thread_pool != null) {
            thread_pool.shutdown();
        }
        if (auto_thread != null) {
            auto_thread.shutdown();
        }
    }
}

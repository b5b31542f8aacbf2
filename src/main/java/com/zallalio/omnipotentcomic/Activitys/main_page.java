/*
 * Builds the app's main screen. It picks a square or round layout from the stored config, replaces
 * the action bar with a custom toolbar, creates the app's storage folders and records the screen
 * width on the application object. It then starts one background task that loads or creates the
 * device's identity code and syncs the user, the VIP state and any forced notice with the server.
 * Next it inflates three pages into a ViewPager, where each page change swaps the bottom icons and
 * the toolbar title. Finally it wires the buttons, rows and category list on those pages to the
 * activities they open.
 */
package com.zallalio.omnipotentcomic.Activitys;

import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson2.JSONObject;
import com.zallalio.omnipotentcomic.Beans.cache_comic;
import com.zallalio.omnipotentcomic.Beans.main_page_two_item;
import com.zallalio.omnipotentcomic.Beans.vip;
import com.zallalio.omnipotentcomic.R;
import com.zallalio.omnipotentcomic.RecyclableActivitys.tip_activity;
import com.zallalio.omnipotentcomic.RecyclerAdapters.main_page_two_category_adapter;
import com.zallalio.omnipotentcomic.ToolUtils.application_path_config;
import com.zallalio.omnipotentcomic.ToolUtils.cache_tool;
import com.zallalio.omnipotentcomic.ToolUtils.code_tool;
import com.zallalio.omnipotentcomic.ToolUtils.config_tool;
import com.zallalio.omnipotentcomic.ToolUtils.file_tool;
import com.zallalio.omnipotentcomic.ToolUtils.net_tool_util;
import com.zallalio.omnipotentcomic.ToolUtils.signal_config;
import com.zallalio.omnipotentcomic.ToolUtils.user_tool;
import com.zallalio.omnipotentcomic.ToolUtils.view_page_adapter;
import com.zallalio.omnipotentcomic.ToolUtils.web_request_config;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The three bottom icons are fields so the page-change listener can swap their drawables whenever
 * a page is selected; the toolbar title view is captured as a local instead.
 */
public class main_page extends AppCompatActivity {

    ImageView home_one;
    ImageView search_two;
    ImageView user_three;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Any shape other than exactly "square" selects the round layout. The same check is
        // repeated further down to size the button drawables, so both checks must stay in step.
        if (config_tool.get_config(this).getScreen_shape().equals("square")) {
            setContentView(R.layout.squ_main_page);
        }
        else {
            setContentView(R.layout.cir_main_page);
        }

        //设置导航栏
        ActionBar actionBar=getSupportActionBar();
        assert actionBar != null;
        // With only DISPLAY_SHOW_CUSTOM set, the default title and home items are hidden and the
        // bar shows just the custom view set next.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        actionBar.setCustomView(R.layout.both_tool_bar);

        // These lookups must come after setCustomView, because the two ids belong to the toolbar
        // layout rather than the content layout.
        TextView toolbar_textview=findViewById(R.id.tool_bar_textview);
        Button back_button =findViewById(R.id.tool_bar_back_button);

        toolbar_textview.setText("首页");
        // Tapping the title does the same as the back button: it finishes this activity and then
        // ends the whole process with System.exit(0), so it closes the app instead of returning to
        // an earlier screen.
        toolbar_textview.setOnClickListener(view -> {
            finish();
            System.exit(0);
        });

        back_button.setOnClickListener(view -> {
            finish();
            System.exit(0);
        });

        /**
         * 判断文件是否存在,不存在则创建
         * **/
        if (!new File(application_path_config.root_path).exists()) {
            // mkdir creates only the last folder of a path and returns false if its parent is
            // missing, so the order of these four checks matters if the paths are nested.
            new File(application_path_config.root_path).mkdir();
        }
        if (!new File(application_path_config.root_application_path).exists()) {
            new File(application_path_config.root_application_path).mkdir();
        }
        if (!new File(application_path_config.identify_code_path).exists()) {
            new File(application_path_config.identify_code_path).mkdir();
        }
        if (!new File(application_path_config.cache_root_path).exists()) {
            new File(application_path_config.cache_root_path).mkdir();
        }

        /**
         * 获取屏幕宽度
         * **/
        signal_config application = (signal_config) this.getApplication();
        Point point = new Point();
        // getSize fills the point with the display size in pixels; only the width is kept on the
        // application object.
        getWindowManager().getDefaultDisplay().getSize(point);
        application.set_screen_width(point.x);

        // A single-thread executor runs the identity and server work off the UI thread, so network
        // calls here do not block drawing the screen.
        ExecutorService service = Executors.newSingleThreadExecutor();
        service.execute(() -> {
            /*
             * 读取序列号(用户唯一凭据),不存在则生成一个随机序列号
             * 然后在数据库中创建或同步该用户
             * */
            if (new File(application_path_config.identify_code_file_path).exists()) {
                String word = file_tool.get_word_by_path(application_path_config.identify_code_file_path);
                // The stored text is passed through code_tool.get_base64_String, and that result
                // is the key the user and VIP lookups below use.
                String code_word = code_tool.get_base64_String(word);
                // The file exists but no user record matches it. The user is created only when the
                // network is up; otherwise a toast is posted through runOnUiThread, since this
                // code runs on the executor thread.
                if (!user_tool.is_created_db_user(code_word, main_page.this)) {
                    net_tool_util tool_util = new net_tool_util();
                    if (tool_util.is_network_connected(main_page.this)) {
                        user_tool.create_user(main_page.this, code_word, Build.VERSION.RELEASE, Build.BRAND + " " + Build.PRODUCT + " " + Build.MANUFACTURER + " " + Build.DEVICE);
                    }
                    else {
                        runOnUiThread(() -> Toast.makeText(main_page.this, "请检查网络连接", Toast.LENGTH_SHORT).show());
                    }
                }
                /*这里应用程序每次启动,都检查一遍vip是否过期*/
                else {
                    // Local expiry check for a logged-in VIP. The timeout is parsed as yyyy-MM-dd,
                    // which gives midnight at the start of that day, so any moment on the timeout
                    // day itself already counts as after it. A parse failure is rethrown as a
                    // RuntimeException, which ends this background task.
                    if (user_tool.is_login(code_tool.get_identify_code(), main_page.this)) {
                        if (user_tool.get_db_vip(code_tool.get_identify_code(), main_page.this).isIs_vip()) {
                            SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd");
                            Date date_now = new Date(System.currentTimeMillis());
                            try {
                                if (date_now.after(format2.parse(user_tool.get_db_vip(code_word, main_page.this).getVip_time_out()))) {
                                    // The VIP record is read again, only its flag is cleared, and
                                    // it is written back under the same key.
                                    vip v = user_tool.get_db_vip(code_word, main_page.this);
                                    v.setIs_vip(false);
                                    user_tool.set_db_vip(code_word, main_page.this, v);
                                }
                            } catch (ParseException e) {
                                throw new RuntimeException(e);
                            }
                        }
                    }

                    // Once the local check is done, and only when online, the server is asked for
                    // the VIP state through get_is_vip.
                    if (new net_tool_util().is_network_connected(this)) {
                        user_tool.get_is_vip(code_tool.get_identify_code(), this);
                    }

                    net_tool_util tool = new net_tool_util();
                    if (tool.is_network_connected(this)) {
                        try {
                            // Sends the app version from the config to the GetBreakTip endpoint
                            // and parses the reply as JSON with "code" and "info" fields.
                            String info = tool.get_data_by_get(web_request_config.host_address + "GetBreakTip?version=" + config_tool.get_config(this).getApp_version());
                            JSONObject object = JSONObject.parseObject(info);
                            // The notice page opens only when code is "200" and info is neither
                            // the no-forced-notice text nor empty. Any exception, such as a failed
                            // request or a missing field, is swallowed so startup carries on.
                            if (object.getString("code").equals("200") && !object.getString("info").equals("无强制公告") && !object.getString("info").isEmpty()) {
                                Intent intent = new Intent(this, break_tip_page.class);
                                intent.putExtra("info", object.getString("info"));
                                startActivity(intent);
                            }
                        } catch (Exception ignored) {}
                    }
                }
            }
            else {
                // First launch on this device: a random code is generated and saved in converted
                // form, so the next launch takes the existing-file branch above.
                String code = code_tool.get_random_code();
                file_tool.save_word_to_path(
                        application_path_config.identify_code_file_path,
                        code_tool.get_string_base64(code),
                        false
                );
                //创建用户
                net_tool_util tool_util = new net_tool_util();
                // As in the other branch, the user record is created only when online; offline,
                // only a toast is shown, and nothing here retries the creation.
                if (tool_util.is_network_connected(main_page.this)) {
                    user_tool.create_user(main_page.this, code, Build.VERSION.RELEASE, Build.BRAND + " " + Build.PRODUCT + " " + Build.MANUFACTURER + " " + Build.DEVICE);
                }
                else {
                    runOnUiThread(() -> Toast.makeText(main_page.this, "请检查网络连接", Toast.LENGTH_SHORT).show());
                }

            }
        });
        //任务完成后释放线程
        service.shutdown();

        //加载  视图
        home_one=findViewById(R.id.main_page_image_one);
        search_two=findViewById(R.id.main_page_image_two);
        user_three=findViewById(R.id.main_page_image_three);
        ViewPager main_page_viewpager=findViewById(R.id.main_page_viewpager);

        // The order in which views are added fixes the page positions 0, 1 and 2 that
        // onPageSelected switches on.
        ArrayList<View> views=new ArrayList<>();
        LayoutInflater inflater=getLayoutInflater();
        assert inflater != null;
        View view_main_page_one;
        View view_main_page_two;
        View view_main_page_three;

        // The square page layouts are used for both screen shapes. They are inflated without a
        // parent, and the ViewPager adapter attaches them.
        view_main_page_one=inflater.inflate(R.layout.squ_main_page_view_one,null,false);
        view_main_page_two=inflater.inflate(R.layout.squ_main_page_view_two,null,false);
        view_main_page_three=inflater.inflate(R.layout.squ_main_page_view_three,null,false);
        views.add(view_main_page_one);
        views.add(view_main_page_two);
        views.add(view_main_page_three);
        main_page_viewpager.setAdapter(new view_page_adapter(views));
        main_page_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            //根据选中的页面切换底部图标和标题
            @Override
            public void onPageSelected(int position) {
                // Each case highlights one icon, sets the other two to the empty drawable and sets
                // the matching title: 0 is the home page, 1 is find comics, 2 is the user center.
                switch (position) {
                    case 0:
                        home_one.setImageDrawable(getDrawable(R.drawable.main_page_home));
                        search_two.setImageDrawable(getDrawable(R.drawable.main_page_empty_choose));
                        user_three.setImageDrawable(getDrawable(R.drawable.main_page_empty_choose));

                        toolbar_textview.setText("首页");
                        break;
                    case 1:
                        home_one.setImageDrawable(getDrawable(R.drawable.main_page_empty_choose));
                        search_two.setImageDrawable(getDrawable(R.drawable.main_page_search));
                        user_three.setImageDrawable(getDrawable(R.drawable.main_page_empty_choose));

                        toolbar_textview.setText("找漫画");
                        break;
                    case 2:
                        home_one.setImageDrawable(getDrawable(R.drawable.main_page_empty_choose));
                        search_two.setImageDrawable(getDrawable(R.drawable.main_page_empty_choose));
                        user_three.setImageDrawable(getDrawable(R.drawable.main_page_user));

                        toolbar_textview.setText("个人中心");
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //加载 view_1 里面的控件
        Button my_star=view_main_page_one.findViewById(R.id.main_page_one_my_book_list_button);
        Button cache=view_main_page_one.findViewById(R.id.main_page_one_cache_button);
        Button history=view_main_page_one.findViewById(R.id.main_page_one_history_button);


        //加载 view_2 里面的控件
        RecyclerView rcy_view_category = view_main_page_two.findViewById(R.id.main_page_two_recyclerview);
        Button search = view_main_page_two.findViewById(R.id.main_page_two_search_button);
        EditText search_input_view = view_main_page_two.findViewById(R.id.main_page_two_search_input_view);

        //加载 view_3 里面的id
        RelativeLayout temp_relative = view_main_page_three.findViewById(R.id.temp_pelative);
        LinearLayout vip_center = view_main_page_three.findViewById(R.id.vip_center);
        TextView user_name = view_main_page_three.findViewById(R.id.three_page_user_name);
        LinearLayout resource_choose = view_main_page_three.findViewById(R.id.comic_resource_choose);
        LinearLayout public_tip = view_main_page_three.findViewById(R.id.app_public_tip);
        LinearLayout user_back = view_main_page_three.findViewById(R.id.user_back);
        LinearLayout clear_cache = view_main_page_three.findViewById(R.id.clear_cache);
        LinearLayout app_settings = view_main_page_three.findViewById(R.id.app_settings);
        LinearLayout about_app = view_main_page_three.findViewById(R.id.about_app);
        LinearLayout join_us = view_main_page_three.findViewById(R.id.join_us);

        // This single checker is kept for the search button's listener further down.
        net_tool_util check_tool=new net_tool_util();
        // These drawables are given explicit bounds below, because setCompoundDrawables draws them
        // at their bounds rather than at their intrinsic size.
        Drawable star_drawable = ContextCompat.getDrawable(this, R.drawable.main_page_one_book_list);
        Drawable cache_drawable =ContextCompat.getDrawable(this, R.drawable.main_page_one_cache);
        Drawable history_drawable =ContextCompat.getDrawable(this, R.drawable.main_page_one_history);

        /*设置边界*/
        if (config_tool.get_config(this).getScreen_shape().equals("square")) {
            // Bounds are left, top, right, bottom in pixels. On a square screen the star icon
            // spans x 35 to 135, so it is 100 pixels wide and shifted 35 pixels right, and the
            // other two are 100 by 100. The round branch shrinks these to 70 and 60 pixels.
            star_drawable.setBounds(35,0,135,100);
            cache_drawable.setBounds(0,10,100,110);
            history_drawable.setBounds(0,10,100,110);
        }
        else {
            star_drawable.setBounds(35,0,105,70);
            cache_drawable.setBounds(0,10,60,70);
            history_drawable.setBounds(0,10,60,70);
        }

        /*设置透明度*/
        cache_drawable.setAlpha(130);
        star_drawable.setAlpha(160);
        history_drawable.setAlpha(130);

        // The temp_pelative area opens the register_choose screen.
        temp_relative.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.setClass(main_page.this, register_choose.class);
            startActivity(intent);
        });

        vip_center.setOnClickListener(view -> {
            // The VIP center opens only if a user record exists for the identity code. Otherwise a
            // tip page explains how to get one: restart the app while online, or long-press the
            // serial number on the about page.
            if (user_tool.is_created_db_user(code_tool.get_identify_code(), main_page.this)) {
                Intent intent = new Intent(main_page.this, vip_center.class);
                startActivity(intent);
            }
            else {
                Intent intent = new Intent();
                intent.setClass(main_page.this, tip_activity.class);
                intent.putExtra("title", "序列号用户不存在");
                intent.putExtra("info", "你可以这么做:\n" +
                        "1.在有良好网络连接的情况下,重新退出软件,然后重新进入\n" +
                        "2.你也可以在'用户中心'页面点击'关于应用',然后长按序列号(在有网络连接的情况下).有提示后便可以退出重进了");
                intent.putExtra("image", R.drawable.user_not_exist);
                startActivity(intent);
            }
        });

        resource_choose.setOnClickListener(view -> {
            Intent intent = new Intent(main_page.this, comic_choose.class);
            startActivity(intent);
        });

        user_back.setOnClickListener(view -> {
            Intent intent = new Intent(main_page.this, user_back_page.class);
            startActivity(intent);
        });

        about_app.setOnClickListener(view -> {
            Intent intent = new Intent(main_page.this, application_info.class);
            startActivity(intent);
        });

        // The user's name is shown only when logged in. Otherwise the text from the layout stays,
        // and it is not refreshed when the user later logs in on another screen.
        if (user_tool.is_login(code_tool.get_identify_code(), main_page.this)) {
            user_name.setText(user_tool.get_user(code_tool.get_identify_code(), main_page.this).getName());
        }

        public_tip.setOnClickListener(view -> {
            Intent intent = new Intent(main_page.this, get_public_tip.class);
            startActivity(intent);
        });

        app_settings.setOnClickListener(view -> {
            Intent intent = new Intent(main_page.this, preference_settings.class);
            startActivity(intent);
        });

        join_us.setOnClickListener(view -> {
            Intent intent = new Intent(main_page.this, join_us_page.class);
            startActivity(intent);
        });

        // Deletes cache folders that no saved cache entry points to. For example, with folders a,
        // b and c and cache ids a and c, only b is deleted and the toast reports one folder.
        // listFiles returns null if the cache root cannot be listed, and requireNonNull then
        // throws.
        clear_cache.setOnClickListener(view -> {
            ArrayList<String> rubbish = new ArrayList<>();
            ArrayList<String> folder = new ArrayList<>();
            ArrayList<String> cache_id = new ArrayList<>();

            File file = new File(application_path_config.cache_root_path);
            for (File child_file : Objects.requireNonNull(file.listFiles())) {
                // Plain files in the cache root are neither counted nor deleted; only folder names
                // are compared with the cache ids.
                if (child_file.isDirectory()) {
                    folder.add(child_file.getName());
                }
            }

            for (cache_comic cache_comic : cache_tool.get_cache(this)) {
                cache_id.add(cache_comic.getCache_id());
            }

            for (String name : folder) {
                if (!cache_id.contains(name)) {
                    rubbish.add(name);
                }
            }

            if (!rubbish.isEmpty()) {
                for (String name : rubbish) {
                    file_tool.delete(application_path_config.cache_root_path + File.separator + name);
                }
                Toast.makeText(main_page.this, "共清理" + rubbish.size() + "个缓存目录", Toast.LENGTH_SHORT).show();
            }
            else {
                Toast.makeText(main_page.this, "未发现无用缓存", Toast.LENGTH_SHORT).show();
            }
        });

        // The argument order is left, top, right, bottom, so the star icon sits to the left of its
        // text and the cache and history icons sit above theirs.
        my_star.setCompoundDrawables(star_drawable, null, null, null);
        cache.setCompoundDrawables(null, cache_drawable, null, null);
        history.setCompoundDrawables(null, history_drawable, null, null);

        /**
         * 创建分类信息列表,设置监听,根据分类跳转搜索页面
         * */
        ArrayList<main_page_two_item> category_info=new ArrayList<>();
        category_info.add(new main_page_two_item(getDrawable(R.drawable.main_page_two_hot),"热门"));
        category_info.add(new main_page_two_item(getDrawable(R.drawable.main_page_two_fighting),"热血"));
        category_info.add(new main_page_two_item(getDrawable(R.drawable.main_page_two_fantastic),"玄幻"));
        category_info.add(new main_page_two_item(getDrawable(R.drawable.main_page_two_cute),"可爱"));
        category_info.add(new main_page_two_item(getDrawable(R.drawable.main_page_two_campus),"校园"));
        category_info.add(new main_page_two_item(getDrawable(R.drawable.main_page_two_funny),"搞笑"));
        category_info.add(new main_page_two_item(getDrawable(R.drawable.main_page_two_science_fiction),"科幻"));
        category_info.add(new main_page_two_item(getDrawable(R.drawable.main_page_two_suspentse),"悬疑"));
        category_info.add(new main_page_two_item(getDrawable(R.drawable.main_page_two_adult),"R18"));
        category_info.add(new main_page_two_item(getDrawable(R.drawable.main_page_two_other),"其他"));

        // The adapter shows each icon with its label; the click listener is attached to it below,
        // before it is set on the RecyclerView.
        main_page_two_category_adapter category_adapter=new main_page_two_category_adapter(main_page.this,category_info);



        // The star and history buttons open the same history_and_star_page, told apart only by the
        // "type" extra.
        my_star.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.putExtra("type", "star");
            intent.setClass(main_page.this, history_and_star_page.class);
            startActivity(intent);
        });

        history.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.putExtra("type", "history");
            intent.setClass(main_page.this, history_and_star_page.class);
            startActivity(intent);
        });

        cache.setOnClickListener(view -> {
            Intent intent = new Intent(main_page.this, cache_comic_show.class);
            startActivity(intent);
        });

        //R18 分类需要vip
        category_adapter.setClickListener((view, position) -> {
            // Position 8 is the R18 entry. It opens the search only if the locally stored VIP flag
            // is set; otherwise the VIP purchase flow starts at vip_stage_one.
            if (position == 8) {
                if (user_tool.get_db_vip(code_tool.get_identify_code(), main_page.this).isIs_vip()) {
                    Intent intent = new Intent();
                    intent.setClass(main_page.this, comic_search.class);
                    intent.putExtra("load_type", "get_top_category");
                    intent.putExtra("category_type", position);
                    startActivity(intent);
                }
                else {
                    Intent intent = new Intent();
                    intent.setClass(main_page.this, vip_stage_one.class);
                    startActivity(intent);
                }
            }
            else {
                Intent intent = new Intent();
                // Every other category opens the search in get_top_category mode with the position
                // as an int extra, so the search page must map the same indices.
                intent.setClass(main_page.this, comic_search.class);
                intent.putExtra("load_type", "get_top_category");
                intent.putExtra("category_type", position);
                startActivity(intent);
            }

        });
        rcy_view_category.setAdapter(category_adapter);
        // A vertical LinearLayoutManager lists the ten categories one per row.
        rcy_view_category.setLayoutManager(new LinearLayoutManager(this));

        search.setOnClickListener(view -> {
            // Only a completely empty box is rejected, so text made only of spaces is still sent
            // as the keyword.
            if (!search_input_view.getText().toString().isEmpty()) {
                // Online, the keyword opens comic_search in search mode; offline, a tip page asks
                // the user to check the watch's network and suggests mobile data or Wi-Fi, since a
                // Bluetooth link is unstable.
                if (check_tool.is_network_connected(main_page.this)) {

                    Intent intent = new Intent();
                    intent.setClass(main_page.this, comic_search.class);
                    intent.putExtra("load_type", "search");
                    intent.putExtra("keyword", search_input_view.getText().toString());
                    startActivity(intent);
                }
                else {
                    Intent intent = new Intent();
                    intent.setClass(main_page.this, tip_activity.class);
                    intent.putExtra("title", "无网络连接");
                    intent.putExtra("info", "请检查手表的网络连接\n可以尝试开启数据或连接Wi-Fi,蓝牙网络信号不稳定");
                    intent.putExtra("image", R.drawable.tip_bad_web);
                    startActivity(intent);
                }
            }
            else {
                Toast.makeText(main_page.this, "搜索内容不能为空", Toast.LENGTH_SHORT).show();
            }
        });
    }
}

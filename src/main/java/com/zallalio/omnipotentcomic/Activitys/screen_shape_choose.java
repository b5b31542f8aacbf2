/*
 * Runs first-time setup: it requests storage permission, has the app database created, and lets
 * the user pick a square or round screen. config_tool.create_config stores that choice before
 * main_page opens. If config_tool already reports a config, main_page is started and this activity
 * is finished at once.
 */
package com.zallalio.omnipotentcomic.Activitys;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.zallalio.omnipotentcomic.R;
import com.zallalio.omnipotentcomic.ToolUtils.application_database;
import com.zallalio.omnipotentcomic.ToolUtils.config_tool;
import com.zallalio.omnipotentcomic.ToolUtils.request_premiss;

import java.util.Objects;

/**
 * @description: 选择屏幕的形状
 **/
public class screen_shape_choose extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        //添加写入权限
        request_premiss.verifyStoragePermissions(this);

        //创建应用运行时必须的数据库
        application_database database = new application_database(this);
        // Getting a writable database and closing it straight away is done only so that the
        // database gets created before other pages use it.
        database.getWritableDatabase();
        database.close();

        //判断是否已经完成配置,若配置完成则跳转main_page
        if(config_tool.get_is_created(this)){
            //文件已经完成初始化,跳转主页面,同时销毁自己
            Intent main_page_intent = new Intent();
            main_page_intent.setClass(this,main_page.class);
            startActivity(main_page_intent);
            finish();
        }
        // super.onCreate runs after the permission request and database setup, but before
        // setContentView and the action bar calls, which depend on it.
        super.onCreate(savedInstanceState);

        //引用屏幕形状选择布局
        setContentView(R.layout.both_screen_shape_choose);


        //加载再定义标题栏部件
        Objects.requireNonNull(getSupportActionBar()).setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        Objects.requireNonNull(getSupportActionBar()).setCustomView(R.layout.both_tool_bar);

        TextView this_page_title_view = findViewById(R.id.tool_bar_textview);
        Button return_button = findViewById(R.id.tool_bar_back_button);

        this_page_title_view.setText("屏幕选择");

        //声明标题栏部件事件
        this_page_title_view.setOnClickListener(v -> {
            // Both title controls end the whole process with System.exit(0) rather than just
            // finishing this activity.
            System.gc();
            System.exit(0);
        });
        return_button.setOnClickListener(v -> {
            System.gc();
            System.exit(0);
        });


        //初始化控件
        Button square_button = findViewById(R.id.screen_shape_button_square);
        Button circle_button = findViewById(R.id.screen_shape_button_circle);

        //获取drawable
        Drawable square_drawable = ContextCompat.getDrawable(this, R.drawable.screen_shape_square);
        Drawable circle_drawable = ContextCompat.getDrawable(this, R.drawable.screen_shape_circle);

        //设置drawable的属性
        square_drawable.setBounds(15, 0, 60, 45);
        circle_drawable.setBounds(15, 0, 60, 45);

        square_button.setCompoundDrawables(square_drawable, null, null, null);
        circle_button.setCompoundDrawables(circle_drawable, null, null, null);

        //声明监听事件
        circle_button.setOnClickListener(v -> {

            // A config is created only if none exists yet, so an existing screen shape is never
            // overwritten here. Either way main_page opens next.
            if(!config_tool.get_is_created(this)) {
                config_tool.create_config("circle", this);
            }

            //跳转主页面,同时销毁自己
            Intent main_page_intent = new Intent();
            main_page_intent.setClass(this, main_page.class);
            startActivity(main_page_intent);
            finish();

        });

        square_button.setOnClickListener(v -> {

            // Same as the circle button, but it stores "square".
            if (!config_tool.get_is_created(this)) {
                config_tool.create_config("square", this);
            }

            //跳转主页面,同时销毁自己
            Intent main_page_intent = new Intent();
            main_page_intent.setClass(this, main_page.class);
            startActivity(main_page_intent);
            finish();
        });
    }

}

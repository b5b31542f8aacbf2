/*
 * Shows the reader preferences and saves each change as soon as it is made. onCreate picks the
 * square or round layout from the stored screen shape and sets up the custom title bar. It then
 * reads one app_config through config_tool, checks the switches and radio buttons to match it, and
 * only then attaches listeners. Each listener changes one field of that same config object and
 * passes the whole object back to config_tool.set_config.
 */
package com.zallalio.omnipotentcomic.Activitys;

import android.os.Bundle;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.zallalio.omnipotentcomic.Beans.app_config;
import com.zallalio.omnipotentcomic.R;
import com.zallalio.omnipotentcomic.ToolUtils.config_tool;

import java.util.Objects;

/**
 * @description: 偏好设置的功能activity
 **/
public class preference_settings extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //判断屏幕形状
        app_config screen_shape_config = config_tool.get_config(this);
        // Any shape value other than exactly "square" gets the round layout. The layout is fixed
        // for this instance, so the circle switch below only takes effect on screens that pick
        // their layout when they are next created.
        if (screen_shape_config.getScreen_shape().equals("square")) {
            //判断屏幕形状采取相应的引用布局
            setContentView(R.layout.squ_preferance_settings);
        } else {
            setContentView(R.layout.cir_preferance_settings);
        }

        //加载再定义标题栏部件
        Objects.requireNonNull(getSupportActionBar()).setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        Objects.requireNonNull(getSupportActionBar()).setCustomView(R.layout.both_tool_bar);

        TextView this_page_title_view = findViewById(R.id.tool_bar_textview);
        Button return_button = findViewById(R.id.tool_bar_back_button);

        this_page_title_view.setText("偏好设置");

        //声明标题栏部件事件
        this_page_title_view.setOnClickListener(v -> finish());
        // Both the title text and the back button close the page. Every change has already been
        // saved by its listener, so nothing is written on exit.
        return_button.setOnClickListener(v -> finish());


        //获取控件
        Switch is_dark_switch = findViewById(R.id.setting_dark_switch);
        Switch is_enable_new_ui_switch = findViewById(R.id.setting_enable_new_ui_switch);
        Switch is_circle_ui_switch = findViewById(R.id.setting_circle_ui_switch);
        RadioButton scroll_reader_button = findViewById(R.id.setting_scroll_reader_radio_button);
        RadioButton one_reader_button = findViewById(R.id.setting_one_reader_radio_button);

        RadioButton scroll_very_fast_button = findViewById(R.id.setting_scroll_very_fast_radio_button);
        RadioButton scroll_fast_button = findViewById(R.id.setting_scroll_fast_radio_button);
        RadioButton normal_button = findViewById(R.id.setting_normal_radio_button);
        RadioButton scroll_slow_button = findViewById(R.id.setting_scroll_slow_radio_button);
        RadioButton scroll_very_slow_button = findViewById(R.id.setting_scroll_very_slow_radio_button);

        RadioButton online_reader_high_button = findViewById(R.id.setting_online_reader_qualify_high_radio_button);
        RadioButton online_reader_normal_button = findViewById(R.id.setting_online_reader_qualify_normal_radio_button);
        RadioButton online_reader_tall_button = findViewById(R.id.setting_online_reader_qualify_tall_radio_button);

        RadioButton cache_reader_high_button = findViewById(R.id.setting_cache_reader_qualify_high_radio_button);
        RadioButton cache_reader_normal_button = findViewById(R.id.setting_cache_reader_qualify_normal_radio_button);
        RadioButton cache_reader_tall_button = findViewById(R.id.setting_cache_reader_qualify_tall_radio_button);

        //实例化存储实体并且根据实际情况配置控件状态
        app_config config = config_tool.get_config(this);
        is_dark_switch.setChecked(config.isIs_dark());
        is_enable_new_ui_switch.setChecked(config.isIs_new_ui());
        // The circle switch mirrors the layout test above: it is checked for every shape except
        // "square".
        is_circle_ui_switch.setChecked(!config.getScreen_shape().equals("square"));
        //滚动速度单独判断
        switch (config.getScroll_speed()) {
            case "1":
                scroll_very_fast_button.setChecked(true);
                break;
            case "2":
                scroll_fast_button.setChecked(true);
                break;
            case "3":
                normal_button.setChecked(true);
                break;
            case "4":
                scroll_slow_button.setChecked(true);
                break;
            case "5":
                scroll_very_slow_button.setChecked(true);
                break;
        }
        // Only "scroll" checks scroll_reader_button. Any other load mode, not just "one", checks
        // one_reader_button.
        if (config.getLoad_mode().equals("scroll")) {
            scroll_reader_button.setChecked(true);
        } else {
            one_reader_button.setChecked(true);
        }

        // Online image quality "1", "2" and "3" map to the high, normal and tall buttons, and the
        // cache switch below uses the same mapping. An unknown value checks none of the three
        // buttons.
        switch (config.getImage_qualify()) {
            case "1":
                online_reader_high_button.setChecked(true);
                break;
            case "2":
                online_reader_normal_button.setChecked(true);
                break;
            case "3":
                online_reader_tall_button.setChecked(true);
                break;
        }

        switch (config.getCache_qualify()) {
            case "1":
                cache_reader_high_button.setChecked(true);
                break;
            case "2":
                cache_reader_normal_button.setChecked(true);
                break;
            case "3":
                cache_reader_tall_button.setChecked(true);
                break;
        }

        // Every listener changes one field of config and then writes the whole object, so each
        // save also carries the earlier changes made on this page. The listeners are attached only
        // after the initial setChecked calls, so filling in the controls causes no writes.

        //声明各个选择控件事件
        is_dark_switch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The value is saved as the text "true" or "false" through String.valueOf, while the
            // initial state came from the boolean isIs_dark.
            config.setIs_dark(String.valueOf(isChecked));
            config_tool.set_config(this, config);
            //打印伴调代码
            System.out.println(isChecked);
        });

        is_enable_new_ui_switch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            config.setIs_new_ui(String.valueOf(isChecked));
            config_tool.set_config(this, config);
        });

        // Checking saves "circle" and unchecking saves "square". These are the same two values the
        // startup screen passes to create_config.
        is_circle_ui_switch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                config.setScreen_shape("circle");
                config_tool.set_config(this, config);
            } else {
                config.setScreen_shape("square");
                config_tool.set_config(this, config);
            }
        });

        // one_reader_button has no listener of its own. The "one" mode is saved only when this
        // button reports being unchecked, so choosing single mode relies on the two buttons
        // unchecking each other.
        scroll_reader_button.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                config.setLoad_mode("scroll");
                config_tool.set_config(this, config);
            } else {
                config.setLoad_mode("one");
                config_tool.set_config(this, config);
            }
        });

        // The speed, image and cache buttons act only when isChecked is true. When a choice moves
        // from one button to another, only the newly checked button writes: moving from fast to
        // slow saves "4" once.
        scroll_very_fast_button.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked) {
                config.setScroll_speed("1");
                config_tool.set_config(this,config);
            }
        });

        scroll_fast_button.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked) {
                config.setScroll_speed("2");
                config_tool.set_config(this,config);
            }
        });

        normal_button.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked) {
                config.setScroll_speed("3");
                config_tool.set_config(this,config);
            }
        });

        scroll_slow_button.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked) {
                config.setScroll_speed("4");
                config_tool.set_config(this,config);
            }
        });

        scroll_very_slow_button.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked) {
                config.setScroll_speed("5");
                config_tool.set_config(this,config);
            }
        });

        online_reader_high_button.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked) {
                config.setImage_qualify("1");
                config_tool.set_config(this,config);
            }
        });

        online_reader_normal_button.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked) {
                config.setImage_qualify("2");
                config_tool.set_config(this,config);
            }
        });

        online_reader_tall_button.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked) {
                config.setImage_qualify("3");
                config_tool.set_config(this,config);
            }
        });

        cache_reader_high_button.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked) {
                config.setCache_qualify("1");
                config_tool.set_config(this,config);
            }
        });

        cache_reader_normal_button.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked) {
                config.setCache_qualify("2");
                config_tool.set_config(this,config);
            }
        });

        cache_reader_tall_button.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked) {
                config.setCache_qualify("3");
                config_tool.set_config(this,config);
            }
        });
    }
}

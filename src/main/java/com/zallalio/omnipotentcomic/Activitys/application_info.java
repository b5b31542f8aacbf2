/*
 * Shows an about screen for the app. It picks a square or round layout from the saved config, adds
 * a custom action bar whose title and back button both close the page, and fills four text views
 * with the app name, the version from application_database, the code from code_tool and a
 * developer label. A long press on the code line checks the network through net_tool_util; when
 * connected it calls user_tool.create_user with that code, the Android release and a device
 * string, then shows a toast, and otherwise it shows a network warning.
 */
package com.zallalio.omnipotentcomic.Activitys;

import android.os.Build;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.zallalio.omnipotentcomic.R;
import com.zallalio.omnipotentcomic.ToolUtils.application_database;
import com.zallalio.omnipotentcomic.ToolUtils.code_tool;
import com.zallalio.omnipotentcomic.ToolUtils.config_tool;
import com.zallalio.omnipotentcomic.ToolUtils.net_tool_util;
import com.zallalio.omnipotentcomic.ToolUtils.user_tool;

import java.util.Objects;

public class application_info extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取配置信息
        if (config_tool.get_config(this).getScreen_shape().equals("square")) {
            // Any shape value other than "square" gets the round layout, and setContentView must
            // run before the findViewById calls below, since they look up ids in the chosen
            // layout.
            setContentView(R.layout.squ_application_info);
        } else {
            setContentView(R.layout.cir_application_info);
        }

        //导入自定义Action Bar
        ActionBar actionBar = Objects.requireNonNull(getSupportActionBar());
        // With only DISPLAY_SHOW_CUSTOM set, the default title is hidden and the custom view set
        // next fills the bar, so its title and back button can then be found from the activity.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.both_tool_bar);
        TextView tool_bar_text= findViewById(R.id.tool_bar_textview);
        Button back_button = findViewById(R.id.tool_bar_back_button);
        tool_bar_text.setText("关于应用");
        //点击文本结束当前Activity
        tool_bar_text.setOnClickListener(v -> finish());
        //结束当前Activity
        back_button.setOnClickListener(v -> finish());
        TextView application_info_name = findViewById(R.id.app_info_name);
        TextView application_info_version = findViewById(R.id.app_info_version);
        TextView application_info_code = findViewById(R.id.app_info_code);
        TextView application_info_developer = findViewById(R.id.app_info_developer);
        application_info_name.setText(String.format("应用名称: %s", "腕能漫画"));
        application_info_version.setText(String.format("应用版本: %s", new application_database(this).get_app_version()));
        application_info_code.setText(String.format("序列号: %s", code_tool.get_identify_code()));
        application_info_developer.setText(String.format("开发者: %s", "app_developer"));
        //序列号按钮长按事件
        application_info_code.setOnLongClickListener(v -> {
            if (new net_tool_util().is_network_connected(this)) {
                // The device string joins four Build fields with single spaces, in the order
                // brand, product, manufacturer, device.
                user_tool.create_user(this, code_tool.get_identify_code(), Build.VERSION.RELEASE, Build.BRAND + " " + Build.PRODUCT + " " + Build.MANUFACTURER + " " + Build.DEVICE);
                // The success toast follows create_user directly; no result from that call is
                // checked here.
                Toast.makeText(this, "序列号用户创建成功", Toast.LENGTH_SHORT).show();
            } else {
                runOnUiThread(() -> Toast.makeText(this, "请检查网络连接", Toast.LENGTH_SHORT).show());
            }
            // Returning false leaves the long press unconsumed.
            return false;
        });
    }
}

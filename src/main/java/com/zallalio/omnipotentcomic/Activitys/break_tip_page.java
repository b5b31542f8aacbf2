/*
 * Displays a notice passed in the "info" intent extra under a custom action bar. The title, the
 * back button and the confirm button all close the page, while the "more" button opens
 * show_scalable_image with the type "WEB" and an address built from
 * web_request_config.host_address plus "GetBreakTipImage".
 */
package com.zallalio.omnipotentcomic.Activitys;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.zallalio.omnipotentcomic.R;
import com.zallalio.omnipotentcomic.RecyclableActivitys.show_scalable_image;
import com.zallalio.omnipotentcomic.ToolUtils.config_tool;
import com.zallalio.omnipotentcomic.ToolUtils.web_request_config;

import java.util.Objects;

public class break_tip_page extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取配置信息
        if (config_tool.get_config(this).getScreen_shape().equals("square")) {
            setContentView(R.layout.squ_break_tip_page);
        } else {
            setContentView(R.layout.cir_break_tip_page);
        }
        //获取基础数据
        Intent intent = getIntent();
        // The text is read once here and later put into break_tip_info unchanged; this page does
        // no formatting of its own.
        String info = intent.getStringExtra("info");
        //导入自定义Action Bar
        ActionBar actionBar = Objects.requireNonNull(getSupportActionBar());
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.both_tool_bar);
        TextView tool_bar_text= findViewById(R.id.tool_bar_textview);
        Button back_button = findViewById(R.id.tool_bar_back_button);
        tool_bar_text.setText("公告");
        //点击文本结束当前Activity
        tool_bar_text.setOnClickListener(v -> finish());
        //结束当前Activity
        back_button.setOnClickListener(v -> finish());


        TextView break_tip_info = findViewById(R.id.break_tip_info);
        Button break_tip_certain_button = findViewById(R.id.break_tip_certain_button);
        Button break_tip_more_button = findViewById(R.id.break_tip_more_button);
        break_tip_info.setText(info);
        // Confirming has the same effect as the back button: the page just finishes and returns to
        // whatever started it.
        break_tip_certain_button.setOnClickListener(v -> finish());
        break_tip_more_button.setOnClickListener(v -> {
            // This page only builds the address by plain string concatenation and passes it with
            // the "WEB" tag as extras, so loading and displaying the picture is left entirely to
            // show_scalable_image.
            Intent image_intent = new Intent(break_tip_page.this, show_scalable_image.class);
            image_intent.putExtra("type", "WEB");
            image_intent.putExtra("path", web_request_config.host_address + "GetBreakTipImage");
            startActivity(image_intent);
        });
    }
}

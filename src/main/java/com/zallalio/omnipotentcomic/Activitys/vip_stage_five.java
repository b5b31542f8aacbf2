/*
 * Last step of the purchase flow. It shows the payment instructions handed in through the "text"
 * extra and offers two actions: open a server image full screen, or go to the main page. It uses
 * the same layout choice and toolbar setup as the earlier stages.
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

public class vip_stage_five extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (config_tool.get_config(this).getScreen_shape().equals("square")) {
            setContentView(R.layout.squ_vip_stage_five);
        } else {
            setContentView(R.layout.cir_vip_stage_five);
        }

        ActionBar actionBar = Objects.requireNonNull(getSupportActionBar());
        actionBar.setDisplayOptions(actionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.both_tool_bar);
        TextView tool_text = findViewById(R.id.tool_bar_textview);
        Button tool_button = findViewById(R.id.tool_bar_back_button);
        tool_text.setText("开通步骤");
        tool_text.setOnClickListener(v -> finish());
        tool_button.setOnClickListener(v -> finish());

        // The "text" extra comes from vip_stage_four. That screen forwards the PayTip value that
        // vip_stage_two read from the server reply and passed on through vip_stage_three.
        String text = getIntent().getStringExtra("text");
        TextView vip_five_text = findViewById(R.id.vip_five_text);
        Button vip_five_code_button = findViewById(R.id.vip_five_code_button);
        Button vip_five_finish = findViewById(R.id.vip_five_finish);

        vip_five_text.setText(text);
        vip_five_code_button.setOnClickListener(v -> {
            Intent show_scalable_image = new Intent();
            show_scalable_image.setClass(vip_stage_five.this, show_scalable_image.class);
            // The image address is host_address with the endpoint name appended directly, with no
            // separator added. The viewer gets it as a path together with a type marker.
            show_scalable_image.putExtra("path", web_request_config.host_address + "GetURLImage");
            show_scalable_image.putExtra("type", "WEB");
            startActivity(show_scalable_image);
        });
        vip_five_finish.setOnClickListener(v -> {
            // No intent flags are set and nothing calls finish, so main_page is pushed on top and
            // the earlier stage screens stay on the back stack.
            Intent main_page = new Intent();
            main_page.setClass(vip_stage_five.this, com.zallalio.omnipotentcomic.Activitys.main_page.class);
            startActivity(main_page);
        });

    }

}

/*
 * Payment step of the flow. It shows the chosen plan's description and a payment image loaded from
 * the server; tapping the image opens the same address in the full-screen viewer. The continue
 * button checks login on every tap. A logged-in user goes to vip_stage_four with the plan id and
 * payment text. Anyone else gets a tip screen asking them to register or log in.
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
import com.zallalio.omnipotentcomic.RecyclableActivitys.tip_activity;
import com.zallalio.omnipotentcomic.ToolUtils.code_tool;
import com.zallalio.omnipotentcomic.ToolUtils.config_tool;
import com.zallalio.omnipotentcomic.ToolUtils.user_tool;
import com.zallalio.omnipotentcomic.ToolUtils.web_image_view;
import com.zallalio.omnipotentcomic.ToolUtils.web_request_config;

import java.util.Objects;

public class vip_stage_three extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (config_tool.get_config(this).getScreen_shape().equals("square")) {
            setContentView(R.layout.squ_vip_stage_three);
        } else {
            setContentView(R.layout.cir_vip_stage_three);
        }

        ActionBar actionBar = Objects.requireNonNull(getSupportActionBar());
        actionBar.setDisplayOptions(actionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.both_tool_bar);
        TextView tool_text = findViewById(R.id.tool_bar_textview);
        Button tool_button = findViewById(R.id.tool_bar_back_button);
        tool_text.setText("支付");
        tool_text.setOnClickListener(v -> finish());
        tool_button.setOnClickListener(v -> finish());

        // All three extras are set by vip_stage_two. "text" is the shared PayTip, "tip" is the
        // chosen plan's description and "code" is the plan id from code_tool.get_vip_id.
        String text = getIntent().getStringExtra("text");
        String tip = getIntent().getStringExtra("tip");
        String code = getIntent().getStringExtra("code");
        TextView vip_three_tip = findViewById(R.id.vip_three_tip);
        web_image_view vip_three_img = findViewById(R.id.vip_three_img);
        Button vip_three_button = findViewById(R.id.vip_three_button);

        vip_three_tip.setText(tip);
        // The inline image and the full-screen viewer both use host_address plus "GetPayImage", so
        // they point at the same server image. The loader receives the application context, not
        // the activity.
        vip_three_img.setImageURL(web_request_config.host_address + "GetPayImage", getApplication());
        vip_three_img.setOnClickListener(v -> {
            Intent show_scalable_image = new Intent();
            show_scalable_image.setClass(vip_stage_three.this, show_scalable_image.class);
            show_scalable_image.putExtra("path", web_request_config.host_address + "GetPayImage");
            show_scalable_image.putExtra("type", "WEB");
            startActivity(show_scalable_image);
        });
        vip_three_button.setOnClickListener(v -> {
            // Login is checked on each tap, not once at creation, so a user who logs in elsewhere
            // and comes back can continue.
            if (user_tool.is_login(code_tool.get_identify_code(), this)) {
                Intent vip_stage_four = new Intent(vip_stage_three.this, vip_stage_four.class);
                // Only code and text are forwarded. The plan description in tip is used on this
                // screen only.
                vip_stage_four.putExtra("code", code);
                vip_stage_four.putExtra("text", text);
                startActivity(vip_stage_four);
            } else {
                Intent tip_activity = new Intent();
                tip_activity.setClass(vip_stage_three.this, tip_activity.class);
                tip_activity.putExtra("title", "请注册账号");
                tip_activity.putExtra("info", "为了享受会员专属的云端同步,请注册漫画账号或登录账号后进行后续的开通");
                tip_activity.putExtra("image", R.drawable.user_icon);
                startActivity(tip_activity);
            }
        });

    }

}

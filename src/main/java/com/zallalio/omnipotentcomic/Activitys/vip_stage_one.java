/*
 * Entry point of the purchase flow, opened from vip_center. Its one button checks connectivity.
 * With a connection it moves on to plan selection in vip_stage_two. Without one it opens the
 * shared tip screen with a network-error title, message and image.
 */
package com.zallalio.omnipotentcomic.Activitys;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.zallalio.omnipotentcomic.R;
import com.zallalio.omnipotentcomic.RecyclableActivitys.tip_activity;
import com.zallalio.omnipotentcomic.ToolUtils.config_tool;
import com.zallalio.omnipotentcomic.ToolUtils.net_tool_util;

import java.util.Objects;

public class vip_stage_one extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (config_tool.get_config(this).getScreen_shape().equals("square")) {
            setContentView(R.layout.squ_vip_stage_one);
        } else {
            setContentView(R.layout.cir_vip_stage_one);
        }

        ActionBar actionBar = Objects.requireNonNull(getSupportActionBar());
        actionBar.setDisplayOptions(actionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.both_tool_bar);
        TextView tool_text = findViewById(R.id.tool_bar_textview);
        Button tool_button = findViewById(R.id.tool_bar_back_button);
        tool_text.setText("开通会员");
        tool_text.setOnClickListener(v -> finish());
        tool_button.setOnClickListener(v -> finish());


        Button vip_one_find_eleven = findViewById(R.id.vip_one_find_eleven);
        vip_one_find_eleven.setOnClickListener(v -> {
            // Connectivity is checked at click time, not in onCreate. A user who reconnects can
            // tap again without reopening this screen.
            if (new net_tool_util().is_network_connected(this)) {
                startActivity(new Intent(vip_stage_one.this, vip_stage_two.class));
            } else {
                // tip_activity reads three extras: a title, an info text and a drawable resource
                // id.
                Intent tip_activity = new Intent();
                tip_activity.setClass(vip_stage_one.this, tip_activity.class);
                tip_activity.putExtra("title", "服务器无连接");
                tip_activity.putExtra("info", "为了后续的开通步骤,请保持良好的网络连接");
                tip_activity.putExtra("image", R.drawable.tip_bad_web);
                startActivity(tip_activity);
            }
        });
    }

}

/*
 * Lets the user pick one of three plans, using details fetched from the server. The buttons and
 * tip start hidden while a progress bar and loading text show. A worker thread requests GetPayInfo
 * and parses the reply as JSON. Visibility changes are posted to the UI thread, and the three
 * click handlers are attached with the parsed object captured. Any exception in the request or
 * parsing leaves the choices hidden and opens the network-error tip screen. Each handler starts
 * vip_stage_three with its own plan description and plan id plus the common payment text.
 */
package com.zallalio.omnipotentcomic.Activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson2.JSONObject;
import com.zallalio.omnipotentcomic.R;
import com.zallalio.omnipotentcomic.RecyclableActivitys.tip_activity;
import com.zallalio.omnipotentcomic.ToolUtils.code_tool;
import com.zallalio.omnipotentcomic.ToolUtils.config_tool;
import com.zallalio.omnipotentcomic.ToolUtils.net_tool_util;
import com.zallalio.omnipotentcomic.ToolUtils.web_request_config;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.Objects;

public class vip_stage_two extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (config_tool.get_config(this).getScreen_shape().equals("square")) {
            setContentView(R.layout.squ_vip_stage_two);
        } else {
            setContentView(R.layout.cir_vip_stage_two);
        }

        ActionBar actionBar = Objects.requireNonNull(getSupportActionBar());
        actionBar.setDisplayOptions(actionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.both_tool_bar);
        TextView tool_text = findViewById(R.id.tool_bar_textview);
        Button tool_button = findViewById(R.id.tool_bar_back_button);
        tool_text.setText("选择套餐");
        tool_text.setOnClickListener(v -> finish());
        tool_button.setOnClickListener(v -> finish());


        Button vip_two_type_one_button = findViewById(R.id.vip_two_type_one_button);
        Button vip_two_type_two_button = findViewById(R.id.vip_two_type_two_button);
        Button vip_two_type_three_button = findViewById(R.id.vip_two_type_three_button);
        TextView vip_two_tip = findViewById(R.id.vip_two_tip);
        CircularProgressBar vip_two_progressbar = findViewById(R.id.vip_two_progressbar);
        TextView vip_two_loading = findViewById(R.id.vip_two_loading);

        // Until the reply has been parsed, only the progress bar and loading text are visible, so
        // no plan can be chosen before its data exists.
        vip_two_type_one_button.setVisibility(View.GONE);
        vip_two_type_two_button.setVisibility(View.GONE);
        vip_two_type_three_button.setVisibility(View.GONE);
        vip_two_tip.setVisibility(View.GONE);

        // The request runs off the main thread. Every visibility change and screen start from
        // inside it goes through runOnUiThread.
        new Thread(() -> {
            try {
                net_tool_util util = new net_tool_util();
                String vip = util.get_data_by_get(String.format(web_request_config.host_address + "GetPayInfo"));
                // A reply that is not valid JSON makes parsing throw, which sends control to the
                // catch branch and the error screen.
                JSONObject vip_json = JSONObject.parseObject(vip);
                runOnUiThread(() -> {
                    vip_two_progressbar.setVisibility(View.GONE);
                    vip_two_loading.setVisibility(View.GONE);
                    vip_two_type_one_button.setVisibility(View.VISIBLE);
                    vip_two_type_two_button.setVisibility(View.VISIBLE);
                    vip_two_type_three_button.setVisibility(View.VISIBLE);
                    vip_two_tip.setVisibility(View.VISIBLE);

                });
                // The three handlers differ only in the JSON key and the number given to
                // get_vip_id. The second button, for example, sends Type_Two as "tip" and
                // get_vip_id(2) as "code", and all three send the same PayTip as "text".
                vip_two_type_one_button.setOnClickListener(v -> {
                    Intent vip_stage_three = new Intent();
                    vip_stage_three.setClass(vip_stage_two.this, vip_stage_three.class);
                    vip_stage_three.putExtra("tip", vip_json.getString("Type_One"));
                    // get_vip_id runs when the button is clicked, not when the data loads, so each
                    // tap asks code_tool for the id again.
                    vip_stage_three.putExtra("code", code_tool.get_vip_id(1));
                    vip_stage_three.putExtra("text", vip_json.getString("PayTip"));
                    startActivity(vip_stage_three);
                });
                vip_two_type_two_button.setOnClickListener(v -> {
                    Intent vip_stage_three = new Intent();
                    vip_stage_three.setClass(vip_stage_two.this, vip_stage_three.class);
                    vip_stage_three.putExtra("tip", vip_json.getString("Type_Two"));
                    vip_stage_three.putExtra("code", code_tool.get_vip_id(2));
                    vip_stage_three.putExtra("text", vip_json.getString("PayTip"));
                    startActivity(vip_stage_three);
                });
                vip_two_type_three_button.setOnClickListener(v -> {
                    Intent vip_stage_three = new Intent();
                    vip_stage_three.setClass(vip_stage_two.this, vip_stage_three.class);
                    vip_stage_three.putExtra("tip", vip_json.getString("Type_Three"));
                    vip_stage_three.putExtra("code", code_tool.get_vip_id(3));
                    vip_stage_three.putExtra("text", vip_json.getString("PayTip"));
                    startActivity(vip_stage_three);
                });

            } catch (Exception e) {
                // This activity is not finished on failure. Pressing back on the tip screen
                // returns to the loading view with the choices still hidden, and the user must
                // re-enter the screen to retry.
                e.printStackTrace();
                runOnUiThread(() -> {
                    Intent tip_activity = new Intent();
                    tip_activity.setClass(vip_stage_two.this, tip_activity.class);
                    tip_activity.putExtra("title", "服务器无连接");
                    tip_activity.putExtra("info", "为了后续的开通步骤,请保持良好的网络连接后重新进入此界面");
                    tip_activity.putExtra("image", R.drawable.tip_bad_web);
                    startActivity(tip_activity);
                });

            }
        }).start();
    }

}

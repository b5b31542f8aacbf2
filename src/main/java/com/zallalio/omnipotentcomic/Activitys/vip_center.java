/*
 * Shows this device's membership status and opens the purchase flow. onCreate picks the square or
 * round layout from the stored screen shape and installs the shared custom toolbar, where the
 * title and the back button both close the screen. It then reads the membership record for the
 * identify code. If that read succeeds, the three labels show status, plan and expiry, and the
 * button starts vip_stage_one. If it throws, the labels ask the user to connect and come back, and
 * the button only shows a toast.
 */
package com.zallalio.omnipotentcomic.Activitys;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.zallalio.omnipotentcomic.Beans.vip;
import com.zallalio.omnipotentcomic.R;
import com.zallalio.omnipotentcomic.ToolUtils.code_tool;
import com.zallalio.omnipotentcomic.ToolUtils.config_tool;
import com.zallalio.omnipotentcomic.ToolUtils.user_tool;

import java.util.Objects;

public class vip_center extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any shape other than "square" falls through to the round layout, so every view id looked
        // up below must exist in both layouts.
        if (config_tool.get_config(this).getScreen_shape().equals("square")) {
            setContentView(R.layout.squ_vip_center);
        } else {
            setContentView(R.layout.cir_vip_center);
        }

        ActionBar actionBar = Objects.requireNonNull(getSupportActionBar());
        actionBar.setDisplayOptions(actionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.both_tool_bar);
        TextView tool_text = findViewById(R.id.tool_bar_textview);
        Button tool_button = findViewById(R.id.tool_bar_back_button);
        tool_text.setText("VIP中心");
        tool_text.setOnClickListener(v -> finish());
        tool_button.setOnClickListener(v -> finish());


        TextView vip_state = findViewById(R.id.vip_center_is_vip_text);
        TextView vip_name = findViewById(R.id.vip_center_type_text);
        TextView vip_time = findViewById(R.id.vip_center_time_out_text);
        Button vip_keep_button = findViewById(R.id.vip_keep_button);

        try {
            // All reads of x stay inside the try, so a failed lookup or a null record leaves the
            // screen in the fallback state instead of crashing the activity.
            vip x = user_tool.get_db_vip(code_tool.get_identify_code(), this);
            vip_state.setText(String.format("VIP状态: %s", x.isIs_vip() ? "VIP" : "非VIP"));
            // A null plan or a null expiry shows a placeholder word instead of the text "null".
            vip_name.setText(String.format("套餐类型: %s", x.getVip_type() != null ? x.getVip_type() : "无套餐"));
            vip_time.setText(String.format("到期时间: %s", x.getVip_time_out() != null ? x.getVip_time_out() : "未登录"));
            // The purchase flow can only be reached from this success branch; the fallback button
            // never navigates.
            vip_keep_button.setOnClickListener(v -> startActivity(new Intent(vip_center.this, vip_stage_one.class)));
        } catch (Exception e) {
            vip_state.setText(String.format("VIP状态: %s", "用户未创建"));
            vip_name.setText(String.format("套餐类型: %s", "请打开网络连接"));
            vip_time.setText(String.format("到期时间: %s", "然后重新进去"));
            vip_keep_button.setOnClickListener(v -> Toast.makeText(vip_center.this, "按上面说的做,然后重新进去", Toast.LENGTH_SHORT).show());
        }

    }

}

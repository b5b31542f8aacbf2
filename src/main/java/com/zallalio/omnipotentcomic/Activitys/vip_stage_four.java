/*
 * Shows the account name, password and plan id the user needs for the next step, then passes the
 * payment text on to vip_stage_five. The account fields come from the locally stored user for this
 * device's identify code. The plan id arrives as an extra.
 */
package com.zallalio.omnipotentcomic.Activitys;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.zallalio.omnipotentcomic.R;
import com.zallalio.omnipotentcomic.ToolUtils.code_tool;
import com.zallalio.omnipotentcomic.ToolUtils.config_tool;
import com.zallalio.omnipotentcomic.ToolUtils.user_tool;

import java.util.Objects;

public class vip_stage_four extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (config_tool.get_config(this).getScreen_shape().equals("square")) {
            setContentView(R.layout.squ_vip_stage_four);
        } else {
            setContentView(R.layout.cir_vip_stage_four);
        }

        ActionBar actionBar = Objects.requireNonNull(getSupportActionBar());
        actionBar.setDisplayOptions(actionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.both_tool_bar);
        TextView tool_text = findViewById(R.id.tool_bar_textview);
        Button tool_button = findViewById(R.id.tool_bar_back_button);
        tool_text.setText("临时ID");
        tool_text.setOnClickListener(v -> finish());
        tool_button.setOnClickListener(v -> finish());


        // Both extras come from vip_stage_three. "code" is the plan id built by
        // code_tool.get_vip_id in vip_stage_two. "text" is the server's PayTip, which this screen
        // does not display; it only forwards it.
        String text = getIntent().getStringExtra("text");
        String code = getIntent().getStringExtra("code");
        TextView vip_four_admin = findViewById(R.id.vip_four_admin);
        TextView vip_four_password = findViewById(R.id.vip_four_password);
        TextView vip_four_id = findViewById(R.id.vip_four_id);
        Button vip_four_next_button = findViewById(R.id.vip_four_next_button);

        // vip_stage_three opens this screen only after user_tool.is_login returns true for the
        // same identify code, so a stored user is expected here.
        vip_four_admin.setText(user_tool.get_user(code_tool.get_identify_code(), this).getAdmin());
        vip_four_password.setText(user_tool.get_user(code_tool.get_identify_code(), this).getPassword());
        // The plan id is shown under the temporary ID title as given, with no formatting.
        vip_four_id.setText(code);
        vip_four_next_button.setOnClickListener(v -> {
            Intent vip_five = new Intent();
            vip_five.setClass(vip_stage_four.this, vip_stage_five.class);
            vip_five.putExtra("text", text);
            startActivity(vip_five);
        });

    }

}

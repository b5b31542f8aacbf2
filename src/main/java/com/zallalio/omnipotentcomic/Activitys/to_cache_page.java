/*
 * Lets a VIP user pick a chapter range of a comic to cache, then hands that range to cache_page.
 * onCreate first checks the stored VIP state for this device's identify code. It then picks a
 * layout by the configured screen shape, reads the comic id and source type from the launching
 * intent, and sets up a custom action bar whose title and back button both close the page. The
 * confirm button checks the two fields before it starts cache_page with type, id, start and end.
 */
package com.zallalio.omnipotentcomic.Activitys;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.zallalio.omnipotentcomic.R;
import com.zallalio.omnipotentcomic.ToolUtils.code_tool;
import com.zallalio.omnipotentcomic.ToolUtils.config_tool;
import com.zallalio.omnipotentcomic.ToolUtils.user_tool;

import java.util.Objects;

public class to_cache_page extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Users without VIP are sent to vip_stage_one and this activity is finished; the stored
        // VIP record is looked up by the device identify code.
        if (!user_tool.get_db_vip(code_tool.get_identify_code(), this).isIs_vip()) {
            Intent intent = new Intent();
            intent.setClass(this, vip_stage_one.class);
            startActivity(intent);
            finish();
        }
        super.onCreate(savedInstanceState);
        if (config_tool.get_config(this).getScreen_shape().equals("square")) {
            setContentView(R.layout.squ_to_cache_page);
        } else {
            setContentView(R.layout.cir_to_cache_page);
        }

        Intent intent = getIntent();
        String id = intent.getStringExtra("id");
        String type_extra = intent.getStringExtra("type");
        // When the caller sends no "type" extra, the configured comic resource is used instead, so
        // cache_page always receives a type.
        String type = type_extra == null ? config_tool.get_config(this).getComic_resource() : type_extra;

        ActionBar actionBar = getSupportActionBar();
        Objects.requireNonNull(actionBar);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.both_tool_bar);
        TextView title_text = findViewById(R.id.tool_bar_textview);
        Button button = findViewById(R.id.tool_bar_back_button);
        title_text.setText("确定缓存");
        title_text.setOnClickListener(view -> finish());
        button.setOnClickListener(view -> finish());

        TextView tip_text = findViewById(R.id.to_cache_tip);
        Button yes_button = findViewById(R.id.to_cache_yes_button);
        EditText cache_start = findViewById(R.id.cache_start);
        EditText cache_end = findViewById(R.id.cache_end);
        tip_text.setText("请输入缓存章节起始和结束\n" +
                "建议缓存10章以内,否则容易缓存失败(缓存整本可以1-9999)\n\n" +
                "必须保持极好的网络连接,过程中不能退出或息屏");

        yes_button.setOnClickListener(view -> {
            // Empty fields give the empty-input toast. Text that is not a number or is out of int
            // range, such as "1a" or "99999999999", makes parseInt throw and shows the format
            // toast.
            if (!cache_start.getText().toString().isEmpty() && !cache_end.getText().toString().isEmpty()) {
                try {
                    int start = Integer.parseInt(cache_start.getText().toString());
                    int end = Integer.parseInt(cache_end.getText().toString());

                    // Chapters count from 1 and the range is inclusive: 1 to 9999 passes, while 0
                    // to 5 or 5 to 3 shows the range toast.
                    if (start > 0 && end >= start) {
                        Intent cache_intent = new Intent(this, cache_page.class);
                        cache_intent.putExtra("type", type);
                        cache_intent.putExtra("id", id);
                        cache_intent.putExtra("start", start);
                        cache_intent.putExtra("end", end);
                        startActivity(cache_intent);
                        finish();
                    } else {
                        Toast.makeText(this, "缓存章节范围不正确", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(this, "缓存章节输入格式错误", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "缓存章节不能为空", Toast.LENGTH_SHORT).show();
            }
        });
    }
}

/*
 * Shows a generic message page built from three extras: "title", "info" and a drawable id under
 * "image". Any of its three close controls, the toolbar title, the toolbar back button or
 * tip_button, simply finishes the page. Other screens start it to report results; the tests read
 * its "title" extra to check which message a click produced.
 */
package com.zallalio.omnipotentcomic.RecyclableActivitys;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.zallalio.omnipotentcomic.R;
import com.zallalio.omnipotentcomic.ToolUtils.config_tool;

import java.util.Objects;

/**
 * 通用提示页面:显示传入的标题"title",内容"info"和图片"image"
 */
public class tip_activity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A shape other than "square" selects the cir_ layout.
        if (config_tool.get_config(this).getScreen_shape().equals("square")) {
            setContentView(R.layout.squ_activity_tip);
        } else {
            setContentView(R.layout.cir_activity_tip);
        }
        ActionBar actionBar = Objects.requireNonNull(getSupportActionBar());
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.both_tool_bar);
        TextView tool_bar_text = findViewById(R.id.tool_bar_textview);
        Button back_button = findViewById(R.id.tool_bar_back_button);
        tool_bar_text.setText("提示");
        tool_bar_text.setOnClickListener(v -> finish());
        back_button.setOnClickListener(v -> finish());

        TextView tip_title = findViewById(R.id.tip_title_textview);
        TextView tip_word = findViewById(R.id.tip_word_textview);
        ImageView tip_image = findViewById(R.id.tip_imageview);
        Button tip_button = findViewById(R.id.tip_button);
        // A missing title or info extra arrives as null, which TextView shows as empty text.
        tip_title.setText(getIntent().getStringExtra("title"));
        tip_word.setText(getIntent().getStringExtra("info"));
        // When no "image" extra is present, the app icon is used; the value must be a drawable
        // resource id.
        tip_image.setImageResource(getIntent().getIntExtra("image", R.drawable.app_icon));
        tip_button.setOnClickListener(v -> finish());
    }
}

/*
 * Shows one image that can be zoomed. The image is loaded only when the "type" extra is exactly
 * "WEB", in which case it comes from the "path" extra through web_image_view. As on the other
 * recyclable pages, the layout follows the saved screen shape, and the toolbar title, toolbar back
 * button and on-image back button each close the page.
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
import com.zallalio.omnipotentcomic.ToolUtils.web_image_view;

import java.util.Objects;

/**
 * 可缩放的图片页面:类型"type"为"WEB"时加载地址"path"的网络图片
 */
public class show_scalable_image extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any shape other than "square" picks the cir_ layout, and both layouts must hold the same
        // view ids.
        if (config_tool.get_config(this).getScreen_shape().equals("square")) {
            setContentView(R.layout.squ_show_scalable_image);
        } else {
            setContentView(R.layout.cir_show_scalable_image);
        }
        ActionBar actionBar = Objects.requireNonNull(getSupportActionBar());
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.both_tool_bar);
        TextView tool_bar_text = findViewById(R.id.tool_bar_textview);
        Button back_button = findViewById(R.id.tool_bar_back_button);
        tool_bar_text.setText("查看图片");
        tool_bar_text.setOnClickListener(v -> finish());
        back_button.setOnClickListener(v -> finish());

        web_image_view image_view = findViewById(R.id.show_web_imageview);
        ImageView back_image = findViewById(R.id.show_image_back_button);
        // Writing "WEB".equals(...) keeps a missing type extra from throwing. In that case, or for
        // any other type, the view stays empty and only the back controls work.
        if ("WEB".equals(getIntent().getStringExtra("type"))) {
            // The image view receives the Application rather than this activity as its context.
            image_view.setImageURL(getIntent().getStringExtra("path"), getApplication());
        }
        back_image.setOnClickListener(v -> finish());
    }
}

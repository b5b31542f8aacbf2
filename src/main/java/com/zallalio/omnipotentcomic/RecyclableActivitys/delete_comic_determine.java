/*
 * Asks the user to confirm deleting a comic named by the "title" extra. On yes, it routes
 * "comic_id" to a history, bookshelf or cache delete according to "type", passing "resource" only
 * to the first two. Every path out of the page, whether yes, no, the toolbar title or the back
 * button, ends in finish(). The layout is picked from the saved screen shape before any view
 * lookup, because both layouts must supply the same view ids.
 */
package com.zallalio.omnipotentcomic.RecyclableActivitys;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.zallalio.omnipotentcomic.R;
import com.zallalio.omnipotentcomic.ToolUtils.cache_tool;
import com.zallalio.omnipotentcomic.ToolUtils.config_tool;
import com.zallalio.omnipotentcomic.ToolUtils.history_and_star_tool;

import java.util.Objects;

/**
 * 删除确认页面:类型"type"为history,star或cache,确认后删除对应的历史,书架或缓存
 */
public class delete_comic_determine extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any shape value other than "square" gets the cir_ layout.
        if (config_tool.get_config(this).getScreen_shape().equals("square")) {
            setContentView(R.layout.squ_delete_comic_determine);
        } else {
            setContentView(R.layout.cir_delete_comic_determine);
        }
        ActionBar actionBar = Objects.requireNonNull(getSupportActionBar());
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.both_tool_bar);
        TextView tool_bar_text = findViewById(R.id.tool_bar_textview);
        Button back_button = findViewById(R.id.tool_bar_back_button);
        tool_bar_text.setText("删除确认");
        // The toolbar title works as a second back button.
        tool_bar_text.setOnClickListener(v -> finish());
        back_button.setOnClickListener(v -> finish());

        // The extras are read once, and the yes lambda captures them.
        String type = getIntent().getStringExtra("type");
        String comic_id = getIntent().getStringExtra("comic_id");
        String resource = getIntent().getStringExtra("resource");
        TextView delete_tip = findViewById(R.id.delete_tip);
        Button yes_button = findViewById(R.id.delete_yes_button);
        Button not_button = findViewById(R.id.delete_not_button);
        delete_tip.setText(String.format("确定删除[%s]吗?", getIntent().getStringExtra("title")));
        yes_button.setOnClickListener(v -> {
            // A type that matches none of the cases deletes nothing but still finishes the page.
            switch (type) {
                case "history":
                    history_and_star_tool.delete_history(resource, comic_id, this);
                    break;
                case "star":
                    history_and_star_tool.delete_star(resource, comic_id, this);
                    break;
                case "cache":
                    // A cache delete is keyed by comic_id alone; resource is not used.
                    cache_tool.delete_cache(comic_id, this);
                    break;
            }
            // finish() runs after the delete call returns, so the delete happens synchronously
            // before the page closes.
            finish();
        });
        not_button.setOnClickListener(v -> finish());
    }
}

/*
 * Lets the user pick one of six comic sources and saves the pick in the app configuration.
 * onCreate picks a square or round layout from the stored screen shape and sets a custom action
 * bar, where the title and the back button both close the page. It then checks the radio button
 * that matches the stored source. Only after that does it attach the listeners that save a new
 * source and show a toast.
 */
package com.zallalio.omnipotentcomic.Activitys;

import android.os.Bundle;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.zallalio.omnipotentcomic.Beans.app_config;
import com.zallalio.omnipotentcomic.R;
import com.zallalio.omnipotentcomic.ToolUtils.config_tool;

import java.util.Objects;

/**
 * 设置-选择资源
 */
public class comic_choose extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any screen shape other than "square" gets the round layout, so both layouts must define
        // every view id looked up below, or findViewById returns null and a later call throws.
        if (config_tool.get_config(comic_choose.this).getScreen_shape().equals("square")) {
            this.setContentView(R.layout.squ_comic_choose);
        } else {
            this.setContentView(R.layout.cir_comic_choose);
        }
        // requireNonNull throws at once if the theme supplies no support action bar, instead of
        // failing later inside setDisplayOptions.
        ActionBar actionBar = Objects.requireNonNull(this.getSupportActionBar());
        // DISPLAY_SHOW_CUSTOM on its own drops the default title and home items, so only the
        // inflated both_tool_bar layout shows; the title and back button found next come from that
        // layout.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.both_tool_bar);
        TextView tool_bar_title = findViewById(R.id.tool_bar_textview);
        Button tool_bar_button = findViewById(R.id.tool_bar_back_button);
        tool_bar_title.setText("书源选择");
        tool_bar_title.setOnClickListener((view)->{
            finish();
        });
        tool_bar_button.setOnClickListener((view)->{
            finish();
        });
        RadioGroup radio_group = findViewById(R.id.comic_resource_choose_group);
        RadioButton radio_button_one = findViewById(R.id.comic_resource_one);
        RadioButton radio_button_two = findViewById(R.id.comic_resource_two);
        RadioButton radio_button_three = findViewById(R.id.comic_resource_three);
        RadioButton radio_button_four = findViewById(R.id.comic_resource_four);
        RadioButton radio_button_five = findViewById(R.id.comic_resource_five);
        RadioButton radio_button_six = findViewById(R.id.comic_resource_six);
        // The stored source is a string from "1" to "6"; any other value matches no case and
        // leaves every button unchecked. This runs before any listener is attached, so restoring
        // the saved choice neither rewrites the config nor shows a toast.
        switch (config_tool.get_config(comic_choose.this).getComic_resource()){
            case "1":radio_button_one.setChecked(true);break;
            case "2":radio_button_two.setChecked(true);break;
            case "3":radio_button_three.setChecked(true);break;
            case "4":radio_button_four.setChecked(true);break;
            case "5":radio_button_five.setChecked(true);break;
            case "6":radio_button_six.setChecked(true);break;
        }
        // Each listener reloads the config instead of sharing one copy, so it changes only the
        // source field and writes back whatever else is stored at that moment. The is_checked test
        // is needed because the listener also fires when its button turns off, for instance when
        // another button in its group is chosen, and that call must not save this source again.
        radio_button_one.setOnCheckedChangeListener((compoundButton,is_checked)->{
            if (is_checked){
                app_config temp_config = config_tool.get_config(comic_choose.this);
                temp_config.setComic_resource("1");
                config_tool.set_config(comic_choose.this,temp_config);
                Toast.makeText(this,"当前搜索引擎:书源1",Toast.LENGTH_SHORT).show();
            }
        });
        radio_button_two.setOnCheckedChangeListener((compoundButton,is_checked)->{
            if (is_checked){
                app_config temp_config = config_tool.get_config(comic_choose.this);
                temp_config.setComic_resource("2");
                config_tool.set_config(comic_choose.this,temp_config);
                Toast.makeText(this,"当前搜索引擎:书源2",Toast.LENGTH_SHORT).show();
            }
        });
        radio_button_three.setOnCheckedChangeListener((compoundButton,is_checked)->{
            if (is_checked){
                app_config temp_config = config_tool.get_config(comic_choose.this);
                temp_config.setComic_resource("3");
                config_tool.set_config(comic_choose.this,temp_config);
                Toast.makeText(this,"当前搜索引擎:书源3",Toast.LENGTH_SHORT).show();
            }
        });
        radio_button_four.setOnCheckedChangeListener((compoundButton,is_checked)->{
            if (is_checked){
                app_config temp_config = config_tool.get_config(comic_choose.this);
                temp_config.setComic_resource("4");
                config_tool.set_config(comic_choose.this,temp_config);
                Toast.makeText(this,"当前搜索引擎:书源4",Toast.LENGTH_SHORT).show();
            }
        });
        radio_button_five.setOnCheckedChangeListener((compoundButton,is_checked)->{
            if (is_checked){
                app_config temp_config = config_tool.get_config(comic_choose.this);
                temp_config.setComic_resource("5");
                config_tool.set_config(comic_choose.this,temp_config);
                Toast.makeText(this,"当前搜索引擎:书源5",Toast.LENGTH_SHORT).show();
            }
        });
        // Same pattern as the five above; the string given to setComic_resource must match a case
        // label in the switch, or the page cannot show this choice the next time it opens.
        radio_button_six.setOnCheckedChangeListener((compoundButton,is_checked)->{
            if (is_checked){
                app_config temp_config = config_tool.get_config(comic_choose.this);
                temp_config.setComic_resource("6");
                config_tool.set_config(comic_choose.this,temp_config);
                Toast.makeText(this,"当前搜索引擎:书源6",Toast.LENGTH_SHORT).show();
            }
        });
    }
}

/*
 * Shows the join-us page, picking the square or circular layout from the saved screen shape and
 * installing the shared toolbar, whose title and back button both close the page. Long-pressing
 * the developer image opens tip_activity with a fixed title, text and the app icon.
 */
package com.zallalio.omnipotentcomic.Activitys;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.zallalio.omnipotentcomic.R;
import com.zallalio.omnipotentcomic.RecyclableActivitys.tip_activity;
import com.zallalio.omnipotentcomic.ToolUtils.config_tool;

import java.util.Objects;

public class join_us_page extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any screen shape other than "square" loads the circular layout, which must also contain
		// the developer image id.
		if(config_tool.get_config(this).getScreen_shape().equals("square")){
			setContentView(R.layout.squ_join_us_page);
		}else{
			setContentView(R.layout.cir_join_us_page);
		}
		//加载工具栏布局
		ActionBar actionBar = Objects.requireNonNull(getSupportActionBar());
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.both_tool_bar);
		//抓取工具栏组件
		TextView tool_text=findViewById(R.id.tool_bar_textview);
		Button back_button=findViewById(R.id.tool_bar_back_button);
		tool_text.setText("加入我们");
		//工具栏的点击事件为返回
		tool_text.setOnClickListener(go_back -> finish());
		back_button.setOnClickListener(go_back-> finish());
		//长按跳转到彩蛋页面
		ImageView imageView=findViewById(R.id.join_us_developer_img);
		imageView.setOnLongClickListener((view)->{
				Intent intent = new Intent();
				intent.setClass(this, tip_activity.class);
				intent.putExtra("title", "2.3版本彩蛋");
				intent.putExtra("info", "重冈已隔红尘断，村落更年丰\n移居要就，窗中远岫，舍后长松\n十年种木，一年种谷，都付儿童\n老夫惟有，醒来明月，醉后清风\n\n愿整个世界再无病痛,再无压迫和纷争\n---sample_dev");
				intent.putExtra("image", R.drawable.app_icon);
				startActivity(intent);
			// Returning false leaves the long click unconsumed, so the view's default long-click
			// handling may still run after the tip page is launched.
			return false;
		});
	}
}

/*
 * Sends free-text user feedback to the server along with the device identify code. After picking a
 * layout by screen shape and setting up an action bar that closes the page, the submit button
 * checks the network and that the text is not empty. It then sends a GET request on a background
 * thread and reports the outcome in the button's own label.
 */
package com.zallalio.omnipotentcomic.Activitys;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.zallalio.omnipotentcomic.R;
import com.zallalio.omnipotentcomic.ToolUtils.code_tool;
import com.zallalio.omnipotentcomic.ToolUtils.config_tool;
import com.zallalio.omnipotentcomic.ToolUtils.net_tool_util;
import com.zallalio.omnipotentcomic.ToolUtils.web_request_config;

import java.util.Objects;

public class user_back_page extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (config_tool.get_config(this).getScreen_shape().equals("square")) {
            setContentView(R.layout.squ_user_back_page);
        } else {
            setContentView(R.layout.cir_user_back_page);
        }

        ActionBar actionBar = getSupportActionBar();
        Objects.requireNonNull(actionBar);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.both_tool_bar);
        TextView title_text = findViewById(R.id.tool_bar_textview);
        Button button = findViewById(R.id.tool_bar_back_button);
        title_text.setText("提交反馈");
        title_text.setOnClickListener(view -> finish());
        button.setOnClickListener(view -> finish());

        EditText user_back_text = findViewById(R.id.user_back_text);
        Button user_back_button = findViewById(R.id.user_back_button);
        user_back_button.setOnClickListener(view -> {
            // The network check and the empty check run on the UI thread, so either failure shows
            // a toast without starting any thread.
            if (new net_tool_util().is_network_connected(this)) {
                if (!user_back_text.getText().toString().isEmpty()) {
                    new Thread(() -> {
                        // Views may only be changed on the UI thread, so each label update is
                        // posted with runOnUiThread.
                        runOnUiThread(() -> user_back_button.setText("提交中,请稍后"));
                        // The feedback text is URL-encoded so spaces, ampersands and non-ASCII
                        // characters stay inside one query parameter.
                        String api_url = String.format(web_request_config.host_address + "UserAdvise?code=%s&text=%s"
                                , code_tool.get_identify_code()
                                , net_tool_util.url_encode(user_back_text.getText().toString()));
                        String result = new net_tool_util().get_data_by_get(api_url);
                        // A null response leaves code null, and "200".equals(null) is false, so an
                        // unreachable server shows the retry label; only a JSON "code" of "200"
                        // counts as success.
                        String code = result == null ? null : JSONObject.parseObject(result).getString("code");
                        runOnUiThread(() -> user_back_button.setText("200".equals(code) ? "反馈成功" : "反馈失败,请重试"));
                    }).start();
                } else {
                    Toast.makeText(this, "反馈内容不能为空", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "请检查网络连接", Toast.LENGTH_SHORT).show();
            }
        });
    }
}

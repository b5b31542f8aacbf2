/*
 * Logs a user in against the server and, on success, copies the account, its VIP plan and its
 * reading history and stars into local storage. The login button starts a new thread that checks
 * the network and inputs, then requests UserLogin. On a "200" code it saves the account with
 * user_tool, fetches the user info and VIP state, and replays each history and star entry through
 * history_and_star_tool. UI changes are posted back with runOnUiThread, and any exception that
 * escapes the outer try sends the user to tip_activity with a no-connection message and closes
 * this page.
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

import com.alibaba.fastjson2.JSONObject;
import com.zallalio.omnipotentcomic.Beans.save_web_comic;
import com.zallalio.omnipotentcomic.Beans.user_admin;
import com.zallalio.omnipotentcomic.Beans.vip;
import com.zallalio.omnipotentcomic.R;
import com.zallalio.omnipotentcomic.RecyclableActivitys.tip_activity;
import com.zallalio.omnipotentcomic.ToolUtils.code_tool;
import com.zallalio.omnipotentcomic.ToolUtils.config_tool;
import com.zallalio.omnipotentcomic.ToolUtils.history_and_star_tool;
import com.zallalio.omnipotentcomic.ToolUtils.net_tool_util;
import com.zallalio.omnipotentcomic.ToolUtils.user_tool;
import com.zallalio.omnipotentcomic.ToolUtils.web_request_config;

import java.util.Iterator;
import java.util.Objects;

public class user_login_page extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (config_tool.get_config(this).getScreen_shape().equals("square")) {
            setContentView(R.layout.squ_user_login_page);
        } else {
            setContentView(R.layout.cir_user_login_page);
        }

        ActionBar actionBar = getSupportActionBar();
        Objects.requireNonNull(actionBar);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.both_tool_bar);
        TextView title_text = findViewById(R.id.tool_bar_textview);
        Button button = findViewById(R.id.tool_bar_back_button);
        title_text.setText("用户登录");
        title_text.setOnClickListener(view -> finish());
        button.setOnClickListener(view -> finish());

        EditText user_login_input_admin = findViewById(R.id.user_login_input_admin);
        EditText user_login_input_password = findViewById(R.id.user_login_input_password);
        Button to_login_button = findViewById(R.id.to_login_button);
        to_login_button.setOnClickListener(view -> {
            // All work, including the network and field checks, runs on a fresh thread for each
            // tap; the UI is only touched through runOnUiThread.
            new Thread(() -> {
                try {
                    net_tool_util tool_util = new net_tool_util();
                    // With no network the tip screen is opened and this page finished, and the
                    // return stops the thread before any request is made.
                    if (!tool_util.is_network_connected(this)) {
                        //服务器无连接
                        runOnUiThread(() -> {
                            Intent web_not_good_intent = new Intent();
                            web_not_good_intent.setClass(this, tip_activity.class);
                            web_not_good_intent.putExtra("title", "服务器无连接");
                            web_not_good_intent.putExtra("info", "请检查手表的网络连接\n可以尝试开启数据或连接Wi-Fi," +
                                    "蓝牙网络信号不稳定");
                            web_not_good_intent.putExtra("image", R.drawable.tip_bad_web);
                            startActivity(web_not_good_intent);
                            finish();
                        });
                        return;
                    }

                    // Both fields must be non-empty; otherwise only a toast is shown and the
                    // button label is left as it was.
                    if (user_login_input_admin.getText().toString().isEmpty()
                            ||
                            user_login_input_password.getText().toString().isEmpty()
                    ) {
                        //输入不完毕
                        runOnUiThread(() ->
                                Toast.makeText(this, "账号或密码不能为空", Toast.LENGTH_SHORT).show());
                        return;
                    }

                    //正在登录
                    runOnUiThread(() -> to_login_button.setText("正在登录..."));

                    // Admin and password are URL-encoded so characters such as '&' or '=' in them
                    // cannot split the query.
                    String request_address = String.format(web_request_config.host_address + "UserLogin?admin=%s&password=%s"
                            , net_tool_util.url_encode(user_login_input_admin.getText().toString())
                            , net_tool_util.url_encode(user_login_input_password.getText().toString()));

                    //获取是否登录成功
                    JSONObject check_json = JSONObject.parseObject(tool_util.get_data_by_get(request_address));
                    // Any code other than "200" is treated as wrong credentials, and the label is
                    // reset to "登录" so the user can try again. If the response cannot be read as a
                    // JSON object with a code, an exception is thrown and the outer catch shows
                    // the failure tip instead.
                    if (!check_json.getString("code").equals("200")) {
                        runOnUiThread(() -> {
                            Toast.makeText(this, "账号或密码错误", Toast.LENGTH_SHORT).show();
                            to_login_button.setText("登录");
                        });
                    } else {
                        runOnUiThread(() -> {
                            to_login_button.setText("请勿退出,导入阅读历史..");
                            // The button is disabled for the rest of the import so a second tap
                            // cannot start another login thread.
                            to_login_button.setEnabled(false);
                        });

                        // The account is built from the typed fields plus the display name the
                        // server returned.
                        user_admin login_admin = new user_admin();
                        login_admin.setAdmin(user_login_input_admin.getText().toString());
                        login_admin.setPassword(user_login_input_password.getText().toString());
                        login_admin.setName(check_json.getString("name"));

                        String user_history_request_address = String.format(web_request_config.host_address + "GetUserInfoByAdmin?admin=%s"
                                , net_tool_util.url_encode(user_login_input_admin.getText().toString()));

                        //获取用户阅读历史
                        check_json = JSONObject.parseObject(tool_util.get_data_by_get(user_history_request_address));
                        // The "info" field holds a JSON string of its own, so it is parsed a
                        // second time to get the object that carries history_Json and star_Json.
                        JSONObject history_star_db =
                                JSONObject.parseObject(check_json.getString("info"));

                        //获取用户套餐信息
                        String vip_request_address = String.format(web_request_config.host_address + "GetIsVIP?admin=%s&password=%s"
                                , net_tool_util.url_encode(user_login_input_admin.getText().toString())
                                , net_tool_util.url_encode(user_login_input_password.getText().toString()));
                        check_json = JSONObject.parseObject(tool_util.get_data_by_get(vip_request_address));
                        vip _vip = new vip();
                        // Is_VIP is read as a string and parsed with Boolean.parseBoolean, so
                        // anything other than a case-insensitive "true", including a missing
                        // field, counts as not VIP and gets the placeholder plan text.
                        _vip.setIs_vip(Boolean.parseBoolean(check_json.getString("Is_VIP")));
                        if (Boolean.parseBoolean(check_json.getString("Is_VIP"))) {
                            _vip.setVip_type(check_json.getString("VIP_Type"));
                            _vip.setVip_time_out(check_json.getString("VIP_TimeOut"));
                        } else {
                            _vip.setVip_type("无套餐");
                            _vip.setVip_time_out("非VIP");
                        }

                        // Account and VIP state are stored under the device identify code before
                        // the history import, so they are kept even if the import below fails.
                        user_tool.set_db_register(code_tool.get_identify_code(), login_admin, this);
                        user_tool.set_db_vip(code_tool.get_identify_code(), this, _vip);

                        // This inner catch only logs, so a malformed or missing history or star
                        // block still lets the login finish with the success label.
                        try {
                            // getJSONObject gives null for a missing key, and the keySet call
                            // below then throws into the inner catch.
                            JSONObject history_json = history_star_db.getJSONObject("history_Json");
                            JSONObject star_json = history_star_db.getJSONObject("star_Json");

                            Iterator<String> keys = history_json.keySet().iterator();

                            while (keys.hasNext()) {
                                // Each stored entry uses substitute characters, and the replace
                                // chain maps them back before JSON parsing; for example
                                // ($title$:$A*B$) becomes {"title":"A&B"}.
                                JSONObject item = JSONObject.parseObject(
                                        history_json.getString(keys.next())
                                                .replace("(", "{")
                                                .replace(")", "}")
                                                .replace("$", "\"")
                                                .replace("*", "&")
                                );

                                save_web_comic comic = new save_web_comic();
                                comic.setComic_id(item.getString("comic_id"));
                                comic.setComic_resource(item.getString("comic_resource"));
                                comic.setTitle(item.getString("title"));
                                comic.setImg_url(item.getString("img_url"));
                                comic.setChapter_count(item.getString("chapter_count"));
                                comic.setPosition_count(item.getString("position_count"));

                                // Each rebuilt entry is written to local history through
                                // history_and_star_tool.
                                history_and_star_tool.create_history(comic, this);
                            }

                            // Star entries use the same character mapping and fields as history,
                            // but are saved with create_star.
                            keys = star_json.keySet().iterator();

                            while (keys.hasNext()) {
                                JSONObject item = JSONObject.parseObject(
                                        star_json.getString(keys.next())
                                                .replace("(", "{")
                                                .replace(")", "}")
                                                .replace("$", "\"")
                                                .replace("*", "&")
                                );

                                save_web_comic comic = new save_web_comic();
                                comic.setComic_id(item.getString("comic_id"));
                                comic.setComic_resource(item.getString("comic_resource"));
                                comic.setTitle(item.getString("title"));
                                comic.setImg_url(item.getString("img_url"));
                                comic.setChapter_count(item.getString("chapter_count"));
                                comic.setPosition_count(item.getString("position_count"));

                                history_and_star_tool.create_star(comic, this);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        //登录完毕
                        runOnUiThread(() -> {
                            // The button stays disabled after success, so this page cannot start a
                            // second login.
                            to_login_button.setText("登录成功,请退出软件以刷新");
                            to_login_button.setEnabled(false);
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    //登录失败
                    runOnUiThread(() -> {
                        // Reached by any exception outside the inner history block, such as a
                        // failed request or an unparsable login, user-info or VIP reply; the page
                        // shows the no-connection tip and closes.
                        Intent failIntent = new Intent();
                        failIntent.setClass(this, tip_activity.class);
                        failIntent.putExtra("title", "登录失败,服务器无连接");
                        failIntent.putExtra("info", "请检查手表的网络连接\n可以尝试开启数据或连接Wi-Fi," +
                                "蓝牙网络信号不稳定");
                        failIntent.putExtra("image", R.drawable.tip_bad_web);
                        startActivity(failIntent);
                        finish();
                    });
                }
            }).start();
        });
    }
}

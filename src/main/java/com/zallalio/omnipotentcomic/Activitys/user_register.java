/*
 * Registers a new account for this device from three input fields and reports the result on
 * tip_activity. Each tap queues a task on a single-thread executor that is created in onCreate and
 * shut down in onDestroy, so taps run one after another rather than in parallel. The task checks
 * the fields and the network, disables the button, calls user_tool.user_register with the device
 * identify code, and opens a success or failure tip before finishing this page.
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

import com.zallalio.omnipotentcomic.Beans.user_admin;
import com.zallalio.omnipotentcomic.R;
import com.zallalio.omnipotentcomic.RecyclableActivitys.tip_activity;
import com.zallalio.omnipotentcomic.ToolUtils.code_tool;
import com.zallalio.omnipotentcomic.ToolUtils.config_tool;
import com.zallalio.omnipotentcomic.ToolUtils.net_tool_util;
import com.zallalio.omnipotentcomic.ToolUtils.user_tool;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class user_register extends AppCompatActivity {
    /**
     * One worker thread shared by every tap; it lives from onCreate until onDestroy.
     */
    ExecutorService executor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (config_tool.get_config(this).getScreen_shape().equals("square")) {
            setContentView(R.layout.squ_user_register);
        } else {
            setContentView(R.layout.cir_user_register);
        }

        ActionBar actionBar = getSupportActionBar();
        Objects.requireNonNull(actionBar);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.both_tool_bar);
        TextView title_text = findViewById(R.id.tool_bar_textview);
        Button button = findViewById(R.id.tool_bar_back_button);
        title_text.setText("用户注册");
        title_text.setOnClickListener(view -> finish());
        button.setOnClickListener(view -> finish());

        EditText user_register_input_admin = findViewById(R.id.user_register_input_admin);
        EditText user_register_input_password = findViewById(R.id.user_register_input_password);
        EditText user_register_input_name = findViewById(R.id.user_register_input_name);
        Button to_register_button = findViewById(R.id.to_register_button);

        executor = Executors.newSingleThreadExecutor();
        // The whole check-and-submit sequence runs on the executor thread, which keeps the
        // register call off the UI thread.
        to_register_button.setOnClickListener(view -> executor.execute(() -> {
            // All three fields must be non-empty; if any is empty, only a toast is shown and no
            // request is made.
            if (!user_register_input_admin.getText().toString().isEmpty()
                    &&
                    !user_register_input_password.getText().toString().isEmpty()
                    &&
                    !user_register_input_name.getText().toString().isEmpty()
            ) {
                if (new net_tool_util().is_network_connected(this)) {
                    runOnUiThread(() -> {
                        //开始提交
                        to_register_button.setText("注册中,请稍等..");
                        // Disabling the button stops further taps while the request runs; the
                        // toast branches below re-enable it.
                        to_register_button.setEnabled(false);
                    });
                    // user_register receives the identify code, a user_admin built from admin,
                    // password and name, and this context, and its boolean result picks the tip
                    // shown below.
                    boolean success =
                            user_tool.user_register(code_tool.get_identify_code(), new user_admin(
                                            user_register_input_admin.getText().toString(),
                                            user_register_input_password.getText().toString(),
                                            user_register_input_name.getText().toString()
                                    )
                                    ,
                                    this
                            );
                    if (success) {
                        Intent intent = new Intent();
                        intent.setClass(this, tip_activity.class);
                        // The title wraps the entered name; for example, a name of Tom gives
                        // "-[Tom]-" followed by a line break and the success text.
                        intent.putExtra("title", "-[" + user_register_input_name.getText().toString() + "]-" + "\n注册成功");
                        intent.putExtra("info", "可以退出重新进入软件刷新登录状态");
                        intent.putExtra("image", R.drawable.user_register);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(this, tip_activity.class);
                        intent.putExtra("title", "注册失败");
                        intent.putExtra("info", "请检查手表的网络连接\n可以尝试开启数据或连接Wi-Fi," +
                                "蓝牙网络信号不稳定");
                        intent.putExtra("image", R.drawable.user_not_exist);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    runOnUiThread(() -> {
                        Toast.makeText(this, "请检查网络连接", Toast.LENGTH_SHORT).show();
                        to_register_button.setEnabled(true);
                    });
                }
            } else {
                runOnUiThread(() -> {
                    Toast.makeText(this, "上述信息不能为空", Toast.LENGTH_SHORT).show();
                    to_register_button.setEnabled(true);
                });
            }
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown lets an already queued task finish but accepts no new ones.
        executor.shutdown();
    }
}

/*
 * Fetches the server's public notice for the current app version and displays it, with a button
 * that closes the screen. onCreate hides the text and button, then runs one GET on a single-thread
 * executor stored in service. A "200" code reveals the notice on the UI thread. Any other code, a
 * parse failure or no response instead opens tip_activity with an error and finishes this screen.
 * Every exit path, and onDestroy, shuts the executor down.
 */
package com.zallalio.omnipotentcomic.Activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson2.JSONObject;
import com.zallalio.omnipotentcomic.R;
import com.zallalio.omnipotentcomic.RecyclableActivitys.tip_activity;
import com.zallalio.omnipotentcomic.ToolUtils.config_tool;
import com.zallalio.omnipotentcomic.ToolUtils.net_tool_util;
import com.zallalio.omnipotentcomic.ToolUtils.web_request_config;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class get_public_tip extends AppCompatActivity {

    /**
     * Created in onCreate and shared by the close handlers and onDestroy, which all shut it down.
     */
    ExecutorService service;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //根据屏幕类型设置视图
        if (config_tool.get_config(this).getScreen_shape().equals("square")){
            setContentView(R.layout.squ_get_public_tip);
        }else {
            setContentView(R.layout.cir_get_public_tip);

        }

        //自定义标题栏
        ActionBar actionBar = getSupportActionBar();
        // Fails fast when the theme has no support action bar, before the custom toolbar is
        // applied.
        Objects.requireNonNull(actionBar);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);//定制ActionBar样式
        actionBar.setCustomView(R.layout.both_tool_bar);

        //获取标题view和按钮
        TextView title = findViewById(R.id.tool_bar_textview);
        Button back_button = findViewById(R.id.tool_bar_back_button);

        //设置标题栏的文本
        title.setText("获取公告");

        //标题栏的点击回调
        title.setOnClickListener(click->{
            //结束线程
            if (service!=null){
                // shutdown only stops new tasks; a request already running still completes, and
                // its error pages are skipped once the screen is finishing.
                service.shutdown();
            }
            finish();
        });
        back_button.setOnClickListener(click->{
            //结束线程
            if (service!=null){
                service.shutdown();
            }
            finish();
        });

        //公告信息文本
        TextView tip_textview = findViewById(R.id.get_public_tip_textview);
        Button button = findViewById(R.id.get_public_tip_button);
        CircularProgressBar progressBar = findViewById(R.id.get_public_tip_progressbar);
        TextView get_public_tip_loading = findViewById(R.id.get_public_tip_loading);

        // Hidden until a successful response, so the user sees only the progress views while
        // loading.
        button.setVisibility(View.GONE);
        tip_textview.setVisibility(View.GONE);

        // Single thread: the only task submitted is the notice request below.
        service = Executors.newSingleThreadExecutor();

        //获取当前版本
        String nowVersion = config_tool.get_config(this).getApp_version();

        // The network call runs here; each view change is posted with runOnUiThread.
        service.execute(()->{
            String url = String.format(web_request_config.host_address+"GetTip?version=%s",nowVersion);
            String data = new net_tool_util().get_data_by_get(url);
            if (data != null){
                try {
                    JSONObject jsonObject = JSONObject.parseObject(data);
                    // A missing "code" makes this throw, and it is handled as a connection error
                    // rather than a server error.
                    if (jsonObject.getString("code").equals("200")){
                        runOnUiThread(()->{
                            button.setVisibility(View.VISIBLE);
                            // The close button gets its listener only after the notice arrives,
                            // because it is invisible before then.
                            button.setOnClickListener(click->{
                                //结束线程
                                if (service!=null){
                                    service.shutdown();
                                }
                                finish();
                            });

                            tip_textview.setVisibility(View.VISIBLE);
                            tip_textview.setText(jsonObject.getString("info"));


                            progressBar.setVisibility(View.GONE);
                            get_public_tip_loading.setVisibility(View.GONE);
                        });
                    }else {
                        // A non-"200" answer means the server replied but refused, so it gets the
                        // server-error page instead of the no-connection one.
                        runOnUiThread(() -> {
                                    //用户已离开时不再弹出错误页
                                    if (isFinishing()) return;
                                    Intent intent = new Intent();
                                    intent.setClass(get_public_tip.this, tip_activity.class);
                                    intent.putExtra("title", "服务器异常");
                                    intent.putExtra("info", "服务器异常,请稍后重试");
                                    intent.putExtra("image", R.drawable.user_not_exist);
                                    startActivity(intent);
                                    // Finishing after starting the tip page removes this screen,
                                    // so back from the tip skips it.
                                    finish();
                                });
                    }
                }catch (Exception e){
                    // Malformed JSON and a missing code both end here with the same no-connection
                    // page used for a null response.
                    runOnUiThread(() -> {
                                //用户已离开时不再弹出错误页
                                if (isFinishing()) return;
                                Intent intent = new Intent();
                                intent.setClass(get_public_tip.this, tip_activity.class);
                                intent.putExtra("title", "服务器无连接");
                                intent.putExtra("info", "请检查手表的网络连接\n可以尝试开启数据或连接Wi-Fi,蓝牙网络信号不稳定");
                                intent.putExtra("image", R.drawable.tip_bad_web);
                                startActivity(intent);
                                finish();
                            });
                }

            }else {
                runOnUiThread(() -> {
                            //用户已离开时不再弹出错误页
                            if (isFinishing()) return;
                            Intent intent = new Intent();
                            intent.setClass(get_public_tip.this, tip_activity.class);
                            intent.putExtra("title", "服务器无连接");
                            intent.putExtra("info", "请检查手表的网络连接\n可以尝试开启数据或连接Wi-Fi,蓝牙网络信号不稳定");
                            intent.putExtra("image", R.drawable.tip_bad_web);
                            startActivity(intent);
                            finish();
                        });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also runs after a close button has already called shutdown; a repeated shutdown has no
        // further effect.
        service.shutdown();
    }
}

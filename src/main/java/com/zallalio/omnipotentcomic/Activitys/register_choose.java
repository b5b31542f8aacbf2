/*
 * Offers register, log in and log out for the user tied to this device's identify code. Register
 * and login run the same chain of checks through user_tool and net_tool_util. A database user must
 * exist for the code, it must not be logged in, and the network must be connected; only then does
 * the target page open and this one close. Each failed check instead opens tip_activity with
 * title, info and image extras, leaving this page open. Log out clears the login and writes a
 * non-VIP record.
 */
package com.zallalio.omnipotentcomic.Activitys;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.zallalio.omnipotentcomic.Beans.app_config;
import com.zallalio.omnipotentcomic.Beans.vip;
import com.zallalio.omnipotentcomic.R;
import com.zallalio.omnipotentcomic.RecyclableActivitys.tip_activity;
import com.zallalio.omnipotentcomic.ToolUtils.code_tool;
import com.zallalio.omnipotentcomic.ToolUtils.config_tool;
import com.zallalio.omnipotentcomic.ToolUtils.net_tool_util;
import com.zallalio.omnipotentcomic.ToolUtils.user_tool;

import java.util.Objects;

/**
 * @description: 注册和登出的主页面
 **/
public class register_choose extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //判断屏幕形状
        app_config screen_shape_config = config_tool.get_config(this);
        // As on the other pages, exactly "square" picks the square layout and any other shape
        // picks the round one.
        if(screen_shape_config.getScreen_shape().equals("square")) {
            //判断屏幕形状采取相应的引用布局
            setContentView(R.layout.squ_register_choose);
        }else {
            setContentView(R.layout.cir_register_choose);
        }

        //加载再定义标题栏部件
        Objects.requireNonNull(getSupportActionBar()).setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        Objects.requireNonNull(getSupportActionBar()).setCustomView(R.layout.both_tool_bar);

        TextView this_page_title_view = findViewById(R.id.tool_bar_textview);
        Button return_button = findViewById(R.id.tool_bar_back_button);


        this_page_title_view.setText("账号选择");

        //声明标题栏部件事件
        this_page_title_view.setOnClickListener(v -> finish());
        return_button.setOnClickListener(v -> finish());



        //页面按钮初始化
        Button user_register = findViewById(R.id.user_register_button);
        Button user_login = findViewById(R.id.user_login);
        Button user_logout = findViewById(R.id.user_log_out);


        //设置drawable属性
        Drawable user_register_drawable = getDrawable(R.drawable.user_register);
        Drawable user_login_drawable = getDrawable(R.drawable.user_login);
        Drawable user_logout_drawable = getDrawable(R.drawable.user_login_out);

        // setCompoundDrawables draws each icon within these bounds instead of its intrinsic size,
        // so the bounds must be set first. 15,0,65,45 gives a 50 by 45 pixel icon shifted 15
        // pixels right.
        user_register_drawable.setBounds(15,0,65,45);
        user_login_drawable.setBounds(15,0,65,45);
        user_logout_drawable.setBounds(15,0,65,45);

        user_logout.setCompoundDrawables(user_logout_drawable,null,null,null);
        user_register.setCompoundDrawables(user_register_drawable,null,null,null);
        user_login.setCompoundDrawables(user_login_drawable,null,null,null);




        //为控件设置监听事件
        //为注册按钮设置监听事件
        user_register.setOnClickListener(v->{
            //判断数据库中是否已经存在该序列号的用户
            if(user_tool.is_created_db_user(code_tool.get_identify_code(),this)){
                //判断用户是否已经登入过软件
                //未登入
                if(!user_tool.is_login(code_tool.get_identify_code(),this)){
                    //检查网络连接
                    if(new net_tool_util().is_network_connected(this)){
                        // All three checks passed, so registration opens and this page is
                        // finished. Going back from registration therefore does not return here.
                        Intent go_to_register = new Intent();
                        go_to_register.setClass(this, user_register.class);
                        startActivity(go_to_register);
                        finish();
                    }else {
                        //网络未链接,弹出提示
                        Intent bad_web_intent = new Intent();
                        // The failure tips only start tip_activity on top, and this page stays
                        // open beneath it.
                        bad_web_intent.setClass(this, tip_activity.class);
                        bad_web_intent.putExtra("title","服务器无连接");
                        bad_web_intent.putExtra("info","请检查手表的网络连接\n可以尝试开启数据或连接Wi-Fi,蓝牙网络信号不稳定");
                        bad_web_intent.putExtra("image",R.drawable.tip_bad_web);
                        startActivity(bad_web_intent);
                    }
                }else {
                    //已登录弹出提示
                    Intent already_logged_in_intent = new Intent();
                    // The image extra is a drawable resource id. This tip reuses the register
                    // icon.
                    already_logged_in_intent.setClass(this, tip_activity.class);
                    already_logged_in_intent.putExtra("title","请退出登录后再注册");
                    already_logged_in_intent.putExtra("info","登录状态下无法注册,请返回后点击退出登录,然后再注册或登录账号");
                    already_logged_in_intent.putExtra("image",R.drawable.user_register);
                    startActivity(already_logged_in_intent);
                }
            }else {
                // Reached when no database user exists for the identify code. Because of the check
                // order, the login state and network are not tested in this case.
                Intent does_not_exist = new Intent();
                does_not_exist.setClass(this, tip_activity.class);
                does_not_exist.putExtra("title","序列号用户不存在");
                does_not_exist.putExtra("info","你可以这么做:\n1.在有良好网络连接的情况下,重新退出软件,然后重新进入\n2.你也可以在'用户中心'页面点击'关于应用',然后长按序列号(在有网络连接的情况下).有提示后便可以退出重进了");
                does_not_exist.putExtra("image",R.drawable.user_not_exist);
                startActivity(does_not_exist);
            }
        });


        //为登录按钮设置监听事件
        user_login.setOnClickListener(v -> {
            //判断数据库中是否已经存在该序列号的用户
            if(user_tool.is_created_db_user(code_tool.get_identify_code(),this)){
                //判断用户是否已经登入过软件
                //未登入
                if(!user_tool.is_login(code_tool.get_identify_code(),this)){
                    //检查网络连接
                    if(new net_tool_util().is_network_connected(this)){
                        // Login mirrors register, differing only in the target page and the
                        // wording of the already-logged-in tip.
                        Intent go_to_login = new Intent();
                        go_to_login.setClass(this, user_login_page.class);
                        startActivity(go_to_login);
                        //销毁自己
                        finish();
                    }else {
                        //网络未链接,弹出提示
                        Intent bad_web_intent = new Intent();
                        bad_web_intent.setClass(this, tip_activity.class);
                        bad_web_intent.putExtra("title","服务器无连接");
                        bad_web_intent.putExtra("info","请检查手表的网络连接\n可以尝试开启数据或连接Wi-Fi,蓝牙网络信号不稳定");
                        bad_web_intent.putExtra("image",R.drawable.tip_bad_web);
                        startActivity(bad_web_intent);
                    }
                }else {
                    //已登录弹出提示
                    Intent already_logged_in_intent = new Intent();
                    already_logged_in_intent.setClass(this, tip_activity.class);
                    already_logged_in_intent.putExtra("title","请退出登录后再进行登录");
                    already_logged_in_intent.putExtra("info","登录状态下无法再次登录,请返回点击退出登录");
                    already_logged_in_intent.putExtra("image",R.drawable.user_register);
                    startActivity(already_logged_in_intent);
                }
            }else {
                Intent does_not_exist = new Intent();
                does_not_exist.setClass(this, tip_activity.class);
                does_not_exist.putExtra("title","序列号用户不存在");
                does_not_exist.putExtra("info","你可以这么做:\n1.在有良好网络连接的情况下,重新退出软件,然后重新进入\n2.你也可以在'用户中心'页面点击'关于应用',然后长按序列号(在有网络连接的情况下).有提示后便可以退出重进了");
                does_not_exist.putExtra("image",R.drawable.user_not_exist);
                startActivity(does_not_exist);

            }
        });


        //为退出按钮设置监听事件
        user_logout.setOnClickListener(v->{
            //已登入
            if(user_tool.is_login(code_tool.get_identify_code(),this)){
                // Only the login state is checked here; the database-user and network checks used
                // by the other two buttons are not made. The user's name for the title is fetched
                // before user_logout is called.
                Intent logout_intent = new Intent();
                logout_intent.setClass(this, tip_activity.class);
                logout_intent.putExtra("title",
                        user_tool.get_user(code_tool.get_identify_code(),this).getName()+" 已退出登录");
                logout_intent.putExtra("info","退出登录成功,请重新进入软件以刷新登录状态");
                logout_intent.putExtra("image",R.drawable.user_login_out);
                startActivity(logout_intent);
                //退出登入
                user_tool.user_logout(code_tool.get_identify_code(),this);
                //停用vip
                vip no_vip = new vip();
                // Logging out also overwrites the stored VIP record with is_vip false and the text
                // "未登录" in both the type and expiry fields. This replaces whatever VIP data the
                // account had.
                no_vip.setIs_vip(false);
                no_vip.setVip_type("未登录");
                no_vip.setVip_time_out("未登录");
                user_tool.set_db_vip(code_tool.get_identify_code(),this,no_vip);
                //销毁自己
                finish();
            }else {
                // Unlike the register and login tips, both logout outcomes close this page.
                Intent not_login_can_not_be_logged_out = new Intent();
                not_login_can_not_be_logged_out.setClass(this, tip_activity.class);
                not_login_can_not_be_logged_out.putExtra("title","未登录不能退出");
                not_login_can_not_be_logged_out.putExtra("info","请登录账号或注册一个账号");
                not_login_can_not_be_logged_out.putExtra("image",R.drawable.user_not_exist);
                startActivity(not_login_can_not_be_logged_out);
                //销毁自己
                finish();
            }
        });


    }
}

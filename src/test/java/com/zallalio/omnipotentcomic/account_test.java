/*
 * Drives the account screens inside Robolectric against the local comic server. The tests cover
 * refusals, registration and login with data import. Each test first sets the screen shape and
 * usually the device user, then clicks through activities, and uses wait_until wherever a
 * background request must return. Results are checked in three places: the "title" extra of the
 * next started activity, toasts or button text, and the local database through user_tool.
 */
package com.zallalio.omnipotentcomic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.zallalio.omnipotentcomic.Activitys.register_choose;
import com.zallalio.omnipotentcomic.Activitys.user_login_page;
import com.zallalio.omnipotentcomic.Activitys.user_register;
import com.zallalio.omnipotentcomic.Beans.user_admin;
import com.zallalio.omnipotentcomic.Beans.vip;
import com.zallalio.omnipotentcomic.ToolUtils.code_tool;
import com.zallalio.omnipotentcomic.ToolUtils.history_and_star_tool;
import com.zallalio.omnipotentcomic.ToolUtils.user_tool;

import org.junit.Test;

import comic_server.comic_server;

//账号:注册,登录,退出登录
public class account_test extends app_test_base {

    /**
     * Clicks the button and returns the "title" extra of the activity that the click started.
     * getNextStartedActivity removes that intent from the queue, so each call sees the next start.
     * If the click started nothing, the intent is null and this throws.
     */
    static String tip_title(Activity page, int button) {
        click(page, button);
        Intent tip = shadowOf(page).getNextStartedActivity();
        return tip.getStringExtra("title");
    }

    /**
     * Sets the field text directly, as if the user had typed it, without any key events.
     */
    static void type(Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /**
     * Covers three states in order: no device user, then a logged-in user with VIP, then logged
     * out after log-out. The last assertions check that log-out clears the login flag, the VIP
     * flag and the admin name.
     */
    @Test
    public void register_and_log_in_are_refused_without_a_device_user_and_while_logged_in_and_log_out_clears_the_account() {
        choose_shape("square");
        register_choose page = open(register_choose.class);
        // No device user exists yet, so register and login both stop at the same tip.
        assertEquals("序列号用户不存在", tip_title(page, R.id.user_register_button));
        assertEquals("序列号用户不存在", tip_title(page, R.id.user_login));
        // A fresh page is opened for the log-out check.
        assertEquals("未登录不能退出", tip_title(open(register_choose.class), R.id.user_log_out));

        // A user is made logged in by writing the account straight into the local database with
        // set_db_register, without going through the server.
        String code = device_user();
        user_tool.set_db_register(code, new user_admin("reader", "pw", "读者"), context());
        user_tool.set_db_vip(code, context(), new vip(true, "月度VIP", "2099-01-01"));
        page = open(register_choose.class);
        // Register and login are both blocked while logged in.
        assertEquals("请退出登录后再注册", tip_title(page, R.id.user_register_button));
        assertEquals("请退出登录后再进行登录", tip_title(page, R.id.user_login));
        // The tip joins the stored display name with the log-out message.
        assertEquals("读者 已退出登录", tip_title(page, R.id.user_log_out));
        assertFalse(user_tool.is_login(code, context()));
        assertFalse(user_tool.get_db_vip(code, context()).isIs_vip());
        // After log-out the admin name reads back as an empty string, not null.
        assertEquals("", user_tool.get_user(code, context()).getAdmin());
    }

    @Test
    public void registering_creates_the_account_on_the_server_and_logs_in_here() {
        choose_shape("square");
        String code = device_user();
        register_choose choose = open(register_choose.class);
        click(choose, R.id.user_register_button);
        Activity page = follow(choose);
        assertEquals(user_register.class, page.getClass());
        click(page, R.id.to_register_button);
        // Clicking with all fields empty shows a toast and starts no request.
        wait_until(() -> "上述信息不能为空".equals(toast()));

        type(page, R.id.user_register_input_admin, "new_reader");
        // The password contains '&', '#' and a space, to check that it reaches the server
        // unchanged (asserted on server.accounts below).
        type(page, R.id.user_register_input_password, "se&cret #1");
        type(page, R.id.user_register_input_name, "新读者");
        click(page, R.id.to_register_button);
        // The register request runs on a background thread, so the test polls until a result page
        // has been started.
        wait_until(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals("-[新读者]-\n注册成功", shadowOf(page).getNextStartedActivity().getStringExtra("title"));
        // The server stores the password exactly as typed.
        assertEquals("se&cret #1", server.accounts.get("new_reader").password);
        // A successful registration also logs in locally and saves the display name.
        assertTrue(user_tool.is_login(code, context()));
        assertEquals("新读者", user_tool.get_user(code, context()).getName());
    }

    @Test
    public void logging_in_checks_the_password_and_imports_history_bookshelf_and_vip() {
        choose_shape("square");
        String code = device_user();
        comic_server.account account = new comic_server.account();
        account.password = "p&w #1";
        account.name = "老读者";
        String entry = JSONObject.toJSONString(history_and_star_test.comic("2", "5")).replace("{", "(").replace("}", ")");
        // The same entry goes under the same key in both history and star, so one login imports
        // one item into each list.
        account.history.put("6@6001", entry);
        account.star.put("6@6001", entry);
        server.accounts.put("old_reader", account);

        user_login_page page = open(user_login_page.class);
        // An empty admin and password give a toast before any request is sent.
        click(page, R.id.to_login_button);
        wait_until(() -> "账号或密码不能为空".equals(toast()));
        type(page, R.id.user_login_input_admin, "old_reader");
        type(page, R.id.user_login_input_password, "wrong");
        click(page, R.id.to_login_button);
        wait_until(() -> "账号或密码错误".equals(toast()));

        type(page, R.id.user_login_input_password, "p&w #1");
        click(page, R.id.to_login_button);
        // Success is shown by the login button's new text rather than by a started page.
        wait_until(() -> text(page, R.id.to_login_button).equals("登录成功,请退出软件以刷新"));
        assertTrue(user_tool.is_login(code_tool.get_identify_code(), context()));
        assertEquals("老读者", user_tool.get_user(code, context()).getName());
        // The imported history keeps the fixture's position "5", and the imported bookshelf entry
        // keeps its title.
        assertEquals("5", history_and_star_tool.get_history(context()).get(0).getPosition_count());
        assertEquals("海边的猫", history_and_star_tool.get_star(context()).get(0).getTitle());
        // The account sets no VIP fields, and the imported status reads as not VIP with type
        // "无套餐".
        vip imported = user_tool.get_db_vip(code, context());
        assertFalse(imported.isIs_vip());
        assertEquals("无套餐", imported.getVip_type());
    }
}

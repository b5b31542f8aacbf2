/*
 * Covers main_page start-up: registering the device's identify code with the test server,
 * behaviour when the network is down, checking a stored VIP against its date, showing the forced
 * notice, and switching between the three pager pages. Each test sets the screen shape and then
 * opens main_page. The effects are observed through user_tool, the files on disk and the server's
 * device map.
 */
package com.zallalio.omnipotentcomic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.zallalio.omnipotentcomic.Activitys.break_tip_page;
import com.zallalio.omnipotentcomic.Activitys.main_page;
import com.zallalio.omnipotentcomic.Beans.user_admin;
import com.zallalio.omnipotentcomic.RecyclableActivitys.show_scalable_image;
import com.zallalio.omnipotentcomic.ToolUtils.application_path_config;
import com.zallalio.omnipotentcomic.ToolUtils.code_tool;
import com.zallalio.omnipotentcomic.ToolUtils.file_tool;
import com.zallalio.omnipotentcomic.ToolUtils.user_tool;
import com.zallalio.omnipotentcomic.Beans.vip;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class main_page_test extends app_test_base {

    @Test
    public void first_start_registers_the_device_user_with_the_server_and_keeps_it() {
        choose_shape("square");
        // Removing the app root makes this a true first start, with no identify code file and no
        // cache folder.
        file_tool.delete(application_path_config.root_path);
        open(main_page.class);
        // Registration finishes in the background, so the test waits until the local database
        // marks the code as created.
        wait_until(() -> user_tool.is_created_db_user(code_tool.get_identify_code(), context()));
        String code = code_tool.get_identify_code();
        assertTrue(new File(application_path_config.identify_code_file_path).isFile());
        assertTrue(new File(application_path_config.cache_root_path).isDirectory());
        assertTrue(server.devices.containsKey(code));
    }

    @Test
    public void offline_first_start_keeps_the_code_and_the_next_start_registers_it() {
        choose_shape("circle");
        ConnectivityManager manager = context().getSystemService(ConnectivityManager.class);
        NetworkInfo online = manager.getActiveNetworkInfo();
        // Clearing the active network makes the start run offline; the old network info is kept so
        // it can be restored later.
        shadowOf(manager).setActiveNetworkInfo(null);
        open(main_page.class);
        wait_until(() -> "请检查网络连接".equals(ShadowToast.getTextOfLatestToast()));
        String code = code_tool.get_identify_code();
        // A code is generated and kept even offline, but it is not registered yet.
        assertFalse(code.isEmpty());
        assertFalse(user_tool.is_created_db_user(code, context()));

        shadowOf(manager).setActiveNetworkInfo(online);
        // The second start, with the network back, registers the same code both locally and on the
        // server.
        open(main_page.class);
        wait_until(() -> user_tool.is_created_db_user(code, context()));
        assertTrue(server.devices.containsKey(code));
    }

    @Test
    public void later_start_clears_an_expired_vip_keeps_a_valid_one_and_shows_the_forced_notice() {
        choose_shape("square");
        String code = device_user();
        user_tool.set_db_register(code, new user_admin("reader", "pw", "读者"), context());
        // A VIP whose end date lies in the past must be cleared on start.
        user_tool.set_db_vip(code, context(), new vip(true, "月度VIP", "2000-01-01"));
        main_page page = open(main_page.class);
        // The forced notice is started after the VIP check, so once it appears the check has run.
        wait_until(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertFalse(user_tool.get_db_vip(code, context()).isIs_vip());
        ((ViewPager) page.findViewById(R.id.main_page_viewpager)).setCurrentItem(2);
        assertEquals("读者", text(page, R.id.three_page_user_name));

        // The notice intent is taken only now, because peek above left it queued.
        Intent notice = shadowOf(page).getNextStartedActivity();
        assertEquals(break_tip_page.class.getName(), notice.getComponent().getClassName());
        break_tip_page tip = (break_tip_page) follow(notice);
        assertTrue(text(tip, R.id.break_tip_info).startsWith("服务器维护通知"));
        click(tip, R.id.break_tip_more_button);
        Intent picture = shadowOf(tip).getNextStartedActivity();
        assertEquals(show_scalable_image.class.getName(), picture.getComponent().getClassName());
        // The more button opens the notice image in the zoomable viewer, with a path ending in the
        // server's image endpoint.
        assertTrue(picture.getStringExtra("path").endsWith("GetBreakTipImage"));

        // A future end date keeps the VIP flag set after the next start.
        user_tool.set_db_vip(code, context(), new vip(true, "年度VIP", "2099-12-31"));
        main_page again = open(main_page.class);
        wait_until(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertTrue(user_tool.get_db_vip(code, context()).isIs_vip());
    }

    @Test
    public void its_three_pages_switch_the_indicator_and_the_title() {
        choose_shape("square");
        main_page page = open(main_page.class);
        ViewPager pager = page.findViewById(R.id.main_page_viewpager);
        pager.setCurrentItem(1);
        assertEquals("找漫画", text(page, R.id.tool_bar_textview));
        ImageView search_indicator = page.findViewById(R.id.main_page_image_two);
        // The second indicator shows the search drawable once page 1 is selected.
        assertEquals(R.drawable.main_page_search, shadowOf(search_indicator.getDrawable()).getCreatedFromResId());
        pager.setCurrentItem(2);
        assertEquals("个人中心", text(page, R.id.tool_bar_textview));
        pager.setCurrentItem(0);
        assertEquals("首页", text(page, R.id.tool_bar_textview));
    }
}

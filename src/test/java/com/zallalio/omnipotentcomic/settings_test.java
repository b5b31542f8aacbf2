/*
 * Checks the settings-side screens. comic_choose and preference_settings must write each choice
 * into the stored app_config as soon as it is made and show it again on reopening. The
 * announcement, feedback, about and join-us screens are checked against the server from
 * app_test_base. checked casts to CompoundButton, so switches and radio buttons share one helper.
 * Feedback and the about page rely on the code returned by device_user, which the server and the
 * about page are expected to show.
 */
package com.zallalio.omnipotentcomic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;

import com.zallalio.omnipotentcomic.Activitys.application_info;
import com.zallalio.omnipotentcomic.Activitys.comic_choose;
import com.zallalio.omnipotentcomic.Activitys.get_public_tip;
import com.zallalio.omnipotentcomic.Activitys.join_us_page;
import com.zallalio.omnipotentcomic.Activitys.preference_settings;
import com.zallalio.omnipotentcomic.Activitys.user_back_page;
import com.zallalio.omnipotentcomic.Beans.app_config;
import com.zallalio.omnipotentcomic.ToolUtils.code_tool;
import com.zallalio.omnipotentcomic.ToolUtils.config_tool;
import com.zallalio.omnipotentcomic.ToolUtils.user_tool;

import org.junit.Test;

//设置,公告,反馈,关于应用和加入我们
public class settings_test extends app_test_base {

    static boolean checked(android.app.Activity page, int id) {
        return ((CompoundButton) page.findViewById(id)).isChecked();
    }

    @Test
    public void comic_choose_stores_the_source() {
        choose_shape("square");
        // Source 6 starts checked. Checking source 2 unchecks it, stores "2" and shows a toast,
        // with no save step in between.
        comic_choose page = open(comic_choose.class);
        assertTrue(checked(page, R.id.comic_resource_six));
        ((RadioButton) page.findViewById(R.id.comic_resource_two)).setChecked(true);
        assertFalse(checked(page, R.id.comic_resource_six));
        assertEquals("2", config_tool.get_config(context()).getComic_resource());
        assertEquals("当前搜索引擎:书源2", toast());
    }

    @Test
    public void preference_settings_stores_each_switch_and_choice_and_shows_them_when_reopened() {
        choose_shape("square");
        preference_settings page = open(preference_settings.class);
        assertTrue(checked(page, R.id.setting_scroll_reader_radio_button));
        assertTrue(checked(page, R.id.setting_normal_radio_button));
        // Clicking these in turn turns on dark mode, the new UI and the circle shape, and picks
        // one-page reading, very slow scroll, high online quality and tall cache quality. The
        // stored values are "one", "5", "1" and "3".
        int[] taps = {R.id.setting_dark_switch, R.id.setting_enable_new_ui_switch, R.id.setting_circle_ui_switch, R.id.setting_one_reader_radio_button,
                R.id.setting_scroll_very_slow_radio_button, R.id.setting_online_reader_qualify_high_radio_button, R.id.setting_cache_reader_qualify_tall_radio_button};
        for (int id : taps) {
            page.findViewById(id).performClick();
        }
        assertFalse(checked(page, R.id.setting_scroll_reader_radio_button));
        app_config config = config_tool.get_config(context());
        assertTrue(config.isIs_dark());
        assertTrue(config.isIs_new_ui());
        assertEquals("circle", config.getScreen_shape());
        assertEquals("one", config.getLoad_mode());
        assertEquals("5", config.getScroll_speed());
        assertEquals("1", config.getImage_qualify());
        assertEquals("3", config.getCache_qualify());

        // A new instance reads the stored config, so each tapped control is checked again and the
        // normal speed option is not.
        preference_settings reopened = open(preference_settings.class);
        for (int id : taps) {
            assertTrue(checked(reopened, id));
        }
        assertFalse(checked(reopened, R.id.setting_normal_radio_button));
    }

    @Test
    public void announcement_feedback_about_and_join_us() {
        choose_shape("square");
        get_public_tip tip = open(get_public_tip.class);
        // The test waits until the announcement text view is shown before reading it.
        wait_until(() -> shown(tip, R.id.get_public_tip_textview));
        assertTrue(text(tip, R.id.get_public_tip_textview).startsWith("欢迎使用腕能漫画"));

        user_back_page feedback = open(user_back_page.class);
        // Empty feedback is refused with a toast, before any device user exists.
        click(feedback, R.id.user_back_button);
        assertEquals("反馈内容不能为空", toast());
        // With a device user, the server's advice list gets the code and the text joined by ": ",
        // and the button text changes to the success text.
        String code = device_user();
        ((EditText) feedback.findViewById(R.id.user_back_text)).setText("希望增加书源");
        click(feedback, R.id.user_back_button);
        wait_until(() -> text(feedback, R.id.user_back_button).equals("反馈成功"));
        assertTrue(server.advices.contains(code + ": 希望增加书源"));

        application_info about = open(application_info.class);
        assertEquals("应用名称: 腕能漫画", text(about, R.id.app_info_name));
        assertEquals("应用版本: V2.3正式版", text(about, R.id.app_info_version));
        assertEquals("序列号: " + code, text(about, R.id.app_info_code));
        // After the server's device map is cleared, a long press on the code registers the device
        // again: the server holds the current identify code and the local database has a user row
        // for it.
        server.devices.clear();
        about.findViewById(R.id.app_info_code).performLongClick();
        assertEquals("序列号用户创建成功", toast());
        assertTrue(server.devices.containsKey(code_tool.get_identify_code()));
        assertTrue(user_tool.is_created_db_user(code, context()));

        join_us_page join = open(join_us_page.class);
        // A long press on the developer image starts a screen titled with the version's easter
        // egg.
        join.findViewById(R.id.join_us_developer_img).performLongClick();
        assertEquals("2.3版本彩蛋", shadowOf(join).getNextStartedActivity().getStringExtra("title"));
    }
}

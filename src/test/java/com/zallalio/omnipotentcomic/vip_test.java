/*
 * Walks one VIP purchase through vip_center and stage screens one to five, with a device user that
 * starts without VIP. Each step clicks a button, and follow opens the next screen from the started
 * intent. The plan text and code chosen on stage two therefore travel as extras into stages three
 * and four. Stage three will not go on until the user row has a registered account, which the test
 * adds through user_tool between two clicks.
 */
package com.zallalio.omnipotentcomic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zallalio.omnipotentcomic.Activitys.main_page;
import com.zallalio.omnipotentcomic.Activitys.vip_center;
import com.zallalio.omnipotentcomic.Activitys.vip_stage_four;
import com.zallalio.omnipotentcomic.Activitys.vip_stage_three;
import com.zallalio.omnipotentcomic.Activitys.vip_stage_two;
import com.zallalio.omnipotentcomic.Beans.user_admin;
import com.zallalio.omnipotentcomic.RecyclableActivitys.show_scalable_image;
import com.zallalio.omnipotentcomic.ToolUtils.user_tool;

import org.junit.Test;

//VIP中心和开通VIP的五个步骤
public class vip_test extends app_test_base {

    @Test
    public void vip_centre_shows_the_stored_status_and_the_steps_lead_through_plan_payment_account_and_back() {
        choose_shape("square");
        String code = device_user();
        vip_center center = open(vip_center.class);
        // Without VIP, the expiry line shows the not-logged-in text, the same plan text a new user
        // row stores.
        assertEquals("VIP状态: 非VIP", text(center, R.id.vip_center_is_vip_text));
        assertEquals("到期时间: 未登录", text(center, R.id.vip_center_time_out_text));
        click(center, R.id.vip_keep_button);
        Activity one = follow(center);
        click(one, R.id.vip_one_find_eleven);
        Activity two = follow(one);
        assertEquals(vip_stage_two.class, two.getClass());
        wait_until(() -> shown(two, R.id.vip_two_type_one_button));
        click(two, R.id.vip_two_type_one_button);
        Intent plan = shadowOf(two).getNextStartedActivity();
        assertEquals("月度VIP 6元", plan.getStringExtra("tip"));
        // The monthly plan's code has '3' as its third character, the digit code_tool.get_vip_id
        // gives plan 1.
        assertEquals('3', plan.getStringExtra("code").charAt(2));

        Activity three = follow(plan);
        assertEquals(vip_stage_three.class, three.getClass());
        assertEquals("月度VIP 6元", text(three, R.id.vip_three_tip));
        click(three, R.id.vip_three_button);
        // Without a registered account, stage three starts a tip asking the user to register
        // instead of stage four.
        assertEquals("请注册账号", shadowOf(three).getNextStartedActivity().getStringExtra("title"));

        user_tool.set_db_register(code, new user_admin("payer", "pw", "付款人"), context());
        click(three, R.id.vip_three_button);
        Activity four = follow(three);
        assertEquals(vip_stage_four.class, four.getClass());
        assertEquals("payer", text(four, R.id.vip_four_admin));
        // Stage four shows the registered account name and the same code that stage two put in the
        // intent.
        assertEquals(plan.getStringExtra("code"), text(four, R.id.vip_four_id));
        click(four, R.id.vip_four_next_button);
        Activity five = follow(four);
        assertTrue(text(five, R.id.vip_five_text).startsWith("扫描支付图片付款"));
        // The code button opens show_scalable_image on a path ending in GetURLImage. Finishing
        // then starts main_page.
        click(five, R.id.vip_five_code_button);
        Intent picture = shadowOf(five).getNextStartedActivity();
        assertEquals(show_scalable_image.class.getName(), picture.getComponent().getClassName());
        assertTrue(picture.getStringExtra("path").endsWith("GetURLImage"));
        click(five, R.id.vip_five_finish);
        assertEquals(main_page.class.getName(), shadowOf(five).getNextStartedActivity().getComponent().getClassName());
    }
}

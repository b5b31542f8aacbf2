/*
 * Checks the first-start flow. Choosing a screen shape stores it in the app config along with
 * default settings and opens the main page. Once a shape is stored, the chooser finishes at once
 * and forwards to the main page; the second open here runs after the config written by the first.
 */
package com.zallalio.omnipotentcomic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.zallalio.omnipotentcomic.Activitys.main_page;
import com.zallalio.omnipotentcomic.Activitys.screen_shape_choose;
import com.zallalio.omnipotentcomic.Beans.app_config;
import com.zallalio.omnipotentcomic.ToolUtils.config_tool;

import org.junit.Test;

public class first_start_test extends app_test_base {

    @Test
    public void the_chosen_shape_is_stored_and_the_next_start_goes_straight_to_main_page() {
        screen_shape_choose chooser = open(screen_shape_choose.class);
        assertEquals("屏幕选择", text(chooser, R.id.tool_bar_textview));
        assertNotNull(chooser.findViewById(R.id.screen_shape_button_square));
        // Choosing circle also stores the new-UI flag as true and the source "6", as asserted
        // below.
        click(chooser, R.id.screen_shape_button_circle);

        app_config config = config_tool.get_config(context());
        assertEquals("circle", config.getScreen_shape());
        assertTrue(config.isIs_new_ui());
        assertEquals("6", config.getComic_resource());
        assertEquals(main_page.class.getName(), shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());

        screen_shape_choose next_start = open(screen_shape_choose.class);
        // With a shape already stored, the chooser finishes itself instead of asking again.
        assertTrue(next_start.isFinishing());
        assertEquals(main_page.class.getName(), shadowOf(next_start).getNextStartedActivity().getComponent().getClassName());
    }
}

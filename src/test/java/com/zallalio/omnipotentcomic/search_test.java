/*
 * Drives the find-comics page of main_page through keyword search, the top list and the category
 * list, against the responses of the server set up in app_test_base. page_two opens main_page on
 * its second pager page. search and category follow the started intent into comic_search and wait
 * until its progress bar hides, so rows can then be counted. Empty input, no results, a closed
 * source and a VIP-only category each lead to a toast or a started screen, which the tests read
 * through Robolectric's shadow of the activity.
 */
package com.zallalio.omnipotentcomic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.zallalio.omnipotentcomic.Activitys.comic_info;
import com.zallalio.omnipotentcomic.Activitys.comic_search;
import com.zallalio.omnipotentcomic.Activitys.main_page;
import com.zallalio.omnipotentcomic.Activitys.vip_stage_one;
import com.zallalio.omnipotentcomic.RecyclableActivitys.tip_activity;
import com.zallalio.omnipotentcomic.ToolUtils.config_tool;

import org.junit.Test;

//找漫画页面:关键词搜索,热门榜和分类榜
public class search_test extends app_test_base {

    main_page page_two() {
        choose_shape("square");
        main_page page = open(main_page.class);
        ((ViewPager) page.findViewById(R.id.main_page_viewpager)).setCurrentItem(1);
        return page;
    }

    /**
     * Types the keyword, taps search and returns the followed result screen only once loading has
     * finished.
     */
    Activity search(main_page page, String keyword) {
        ((EditText) page.findViewById(R.id.main_page_two_search_input_view)).setText(keyword);
        click(page, R.id.main_page_two_search_button);
        Activity results = follow(page);
        wait_until(() -> !shown(results, R.id.comic_search_progressbar));
        return results;
    }

    /**
     * peekNextStartedActivity leaves the intent queued, so a later getNextStartedActivity in the
     * same test can still take it.
     */
    static String started(Activity from) {
        return shadowOf(from).peekNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void a_keyword_search_lists_the_matching_comics_and_a_tap_opens_comic_info() {
        // This keyword matches exactly one comic. Tapping that row starts comic_info with source 6
        // and comic 6001 as the type and id extras.
        Activity results = search(page_two(), "海边");
        assertEquals("搜索结果", text(results, R.id.tool_bar_textview));
        assertEquals(1, rows(results, R.id.comic_search_recyclerview));
        assertEquals("海边的猫", text(results, R.id.comic_item_name));
        row(results, R.id.comic_search_recyclerview, 0).performClick();
        Intent info = shadowOf(results).getNextStartedActivity();
        assertEquals(comic_info.class.getName(), info.getComponent().getClassName());
        assertEquals("6", info.getStringExtra("type"));
        assertEquals("6001", info.getStringExtra("id"));
    }

    @Test
    public void an_empty_box_no_results_and_another_source_each_answer_the_user() {
        main_page page = page_two();
        // With the box empty, tapping search only shows a toast.
        click(page, R.id.main_page_two_search_button);
        assertEquals("搜索内容不能为空", toast());

        // With no matches, the result screen starts tip_activity. The test waits for that start
        // before reading the title.
        Activity none = search(page, "不存在的漫画");
        wait_until(() -> shadowOf(none).peekNextStartedActivity() != null);
        assertEquals(tip_activity.class.getName(), started(none));
        assertEquals("没有搜索结果", shadowOf(none).getNextStartedActivity().getStringExtra("title"));

        // For this keyword the source switches from 6 to 2: a toast reports it, the stored config
        // now holds "2", and the tapped row carries source 2 and comic 2001.
        Activity other = search(page, "剑客");
        assertEquals("书源6暂时关闭,已切换为书源为2", toast());
        assertEquals("2", config_tool.get_config(context()).getComic_resource());
        row(other, R.id.comic_search_recyclerview, 0).performClick();
        Intent info = shadowOf(other).getNextStartedActivity();
        assertEquals("2", info.getStringExtra("type"));
        assertEquals("2001", info.getStringExtra("id"));
    }

    /**
     * A category row starts comic_search, whose result screen is followed and loaded. Any other
     * target is opened as vip_stage_one with the same intent, so the caller can check the class.
     */
    Activity category(main_page page, int position) {
        row(page, R.id.main_page_two_recyclerview, position).performClick();
        Intent list = shadowOf(page).getNextStartedActivity();
        if (!list.getComponent().getClassName().equals(comic_search.class.getName())) {
            return open(vip_stage_one.class, list);
        }
        Activity results = follow(list);
        wait_until(() -> !shown(results, R.id.comic_search_progressbar));
        return results;
    }

    @Test
    public void the_hot_and_category_lists_come_from_the_source_and_r18_needs_vip() {
        main_page page = page_two();
        // Row 0 is the top list with three rows. comic_search opened with no load_type shows the
        // same three rows.
        Activity hot = category(page, 0);
        assertEquals("Top榜", text(hot, R.id.tool_bar_textview));
        assertEquals(3, rows(hot, R.id.comic_search_recyclerview));
        Activity no_load_type = open(comic_search.class);
        wait_until(() -> !shown(no_load_type, R.id.comic_search_progressbar));
        assertEquals(3, rows(no_load_type, R.id.comic_search_recyclerview));

        // Row 7 yields one comic, and the test checks that comic's name.
        Activity suspense = category(page, 7);
        assertEquals(1, rows(suspense, R.id.comic_search_recyclerview));
        assertEquals("校园侦探社", text(suspense, R.id.comic_item_name));

        // Row 8 leads to the VIP screen until a device user with a paid VIP exists. After that it
        // searches, and with no results it starts a tip titled no results.
        assertEquals(vip_stage_one.class, category(page, 8).getClass());
        device_user();
        paid_vip();
        Activity adult = category(page, 8);
        wait_until(() -> shadowOf(adult).peekNextStartedActivity() != null);
        assertEquals("没有结果", shadowOf(adult).getNextStartedActivity().getStringExtra("title"));

        // Row 9 also moves the stored source to 2.
        Activity other = category(page, 9);
        assertEquals("海边的灯塔", text(other, R.id.comic_item_name));
        assertEquals("2", config_tool.get_config(context()).getComic_resource());
    }
}

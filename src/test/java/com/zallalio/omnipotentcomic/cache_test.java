/*
 * Tests the download path end to end against the test server. to_cache_page checks the chapter
 * range and hands it to cache_page. cache_page then writes the cover and the chapter images under
 * the cache root and stores one cache_comic record, and the offline screens read that record back.
 * download() drives a real download, and folder() maps a record's ids to its files. The
 * offline-reading test stops the server first, so everything it shows must come from the stored
 * record and files.
 */
package com.zallalio.omnipotentcomic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.zallalio.omnipotentcomic.Activitys.cache_comic_chapter_page;
import com.zallalio.omnipotentcomic.Activitys.cache_comic_read;
import com.zallalio.omnipotentcomic.Activitys.cache_comic_read_one;
import com.zallalio.omnipotentcomic.Activitys.cache_comic_show;
import com.zallalio.omnipotentcomic.Activitys.cache_page;
import com.zallalio.omnipotentcomic.Activitys.main_page;
import com.zallalio.omnipotentcomic.Activitys.to_cache_page;
import com.zallalio.omnipotentcomic.Beans.cache_comic;
import com.zallalio.omnipotentcomic.RecyclableActivitys.delete_comic_determine;
import com.zallalio.omnipotentcomic.ToolUtils.application_path_config;
import com.zallalio.omnipotentcomic.ToolUtils.cache_tool;

import org.junit.Test;

import java.io.File;

//缓存章节,离线阅读和清除无用缓存
public class cache_test extends app_test_base {

    /**
     * Readers and downloads need VIP here, so this sets the screen shape, registers the device
     * user and marks it as a paid VIP, in that order.
     */
    void vip_user() {
        choose_shape("square");
        device_user();
        paid_vip();
    }

    //缓存海边的猫的第2到3话
    cache_comic download() {
        // Downloads chapters 2 and 3 of comic 6001 and waits for the finished message; start and
        // end go in as int extras while type and id are strings. It returns the first stored
        // record, which is the one just written when the store began empty.
        cache_page page = open(cache_page.class, screens_test.extras("type", "6", "id", "6001").putExtra("start", 2).putExtra("end", 3));
        wait_until(() -> text(page, R.id.cache_message_box).equals("海边的猫 缓存完成"));
        return cache_tool.get_cache(context()).get(0);
    }

    /**
     * Builds a path under the cache root from the given names, e.g. folder("77", "1") gives cache
     * root/77/1. A record's cover sits in its cache_id folder, and each chapter's images sit in a
     * subfolder named by the chapter's item_id.
     */
    static File folder(String... names) {
        return new File(application_path_config.cache_root_path + File.separator + String.join(File.separator, names));
    }

    @Test
    public void to_cache_page_checks_the_chapter_range_before_caching() {
        vip_user();
        to_cache_page page = open(to_cache_page.class, screens_test.extras("type", "6", "id", "6001"));
        // Each row is the start text, the end text and the expected toast: an empty start, a
        // non-numeric start, a zero start and a start above the end are each refused.
        String[][] inputs = {{"", "2", "缓存章节不能为空"}, {"a", "2", "缓存章节输入格式错误"}, {"0", "2", "缓存章节范围不正确"}, {"3", "2", "缓存章节范围不正确"}};
        for (String[] input : inputs) {
            ((EditText) page.findViewById(R.id.cache_start)).setText(input[0]);
            ((EditText) page.findViewById(R.id.cache_end)).setText(input[1]);
            click(page, R.id.to_cache_yes_button);
            assertEquals(input[2], toast());
        }
        ((EditText) page.findViewById(R.id.cache_start)).setText("1");
        click(page, R.id.to_cache_yes_button);
        Intent caching = shadowOf(page).getNextStartedActivity();
        assertEquals(cache_page.class.getName(), caching.getComponent().getClassName());
        assertEquals(1, caching.getIntExtra("start", 0));
        assertEquals(2, caching.getIntExtra("end", 0));
        assertEquals("6001", caching.getStringExtra("id"));
    }

    @Test
    public void cache_page_saves_the_cover_and_each_chosen_chapter_and_stores_the_record() {
        vip_user();
        cache_comic cache = download();
        assertEquals("2", cache.getStart());
        assertEquals("3", cache.getEnd());
        assertTrue(folder(cache.getCache_id(), "Cover.jpg").isFile());
        JSONArray chapters = JSONArray.parseArray(cache.getCache_json());
        assertEquals(2, chapters.size());
        assertEquals("第2话 灯塔", chapters.getJSONObject(0).getString("name"));
        // Chapter 2 has two pages, so its folder holds exactly two files; chapter 3's data object
        // maps four page keys to file names.
        assertEquals(2, folder(cache.getCache_id(), chapters.getJSONObject(0).getString("item_id")).list().length);
        assertEquals(4, chapters.getJSONObject(1).getJSONObject("data").size());
        assertTrue(folder(cache.getCache_id(), chapters.getJSONObject(1).getString("item_id"), chapters.getJSONObject(1).getJSONObject("data").getString("3")).isFile());
    }

    @Test
    public void downloads_are_listed_read_offline_with_progress_saved_and_deleted() {
        vip_user();
        cache_comic cache = download();
        // From here on the server is down, so listing, reading and deleting must work from the
        // local files and the record alone.
        server.stop();
        try {
            cache_comic_show list = open(cache_comic_show.class);
            assertEquals("海边的猫", text(list, R.id.cache_item_name));
            // The range label is built from the record's start and end, 2 and 3.
            assertEquals("第2话到3话", text(list, R.id.cache_start_and_end_textview));
            row(list, R.id.cache_show_recyclerview, 0).performClick();
            Activity reader = follow(list);
            assertEquals(cache_comic_read.class, reader.getClass());
            wait_until(() -> rows(reader, R.id.cache_show_read_recyclerview) == 2);
            assertTrue(((ImageView) row(reader, R.id.cache_show_read_recyclerview, 0)).getDrawable() instanceof BitmapDrawable);
            click(reader, R.id.cache_read_tool_box_forward);
            // After moving forward the list shows four rows, the page count of chapter 3.
            wait_until(() -> rows(reader, R.id.cache_show_read_recyclerview) == 4);
            assertEquals("第3话 归来", text(reader, R.id.cache_read_tool_box_name));
            click(reader, R.id.cache_read_tool_box_chapter);
            Activity chapters = follow(reader);
            assertEquals(cache_comic_chapter_page.class, chapters.getClass());
            row(chapters, R.id.comic_chapter_recyclerview, 0).performClick();
            assertEquals(0, shadowOf(chapters).getNextStartedActivity().getIntExtra("chapter_position", -1));
            click(reader, R.id.cache_read_tool_box_exit);
            // Progress is the chapter's index within the downloaded range: chapter 2 is 0 and
            // chapter 3 is 1, so leaving on chapter 3 stores "1".
            assertEquals("1", cache_tool.get_cache(context()).get(0).getChapter_count());

            // The page reader takes the chapter JSON and the cache_id from the extras rather than
            // from the record list.
            Activity page_reader = open(cache_comic_read_one.class, screens_test.reader(cache.getCache_json()).putExtra("cache_id", cache.getCache_id()));
            ViewPager pager = page_reader.findViewById(R.id.cache_main_shower);
            wait_until(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
            click(page_reader, R.id.cache_read_tool_box_forward);
            wait_until(() -> pager.getAdapter().getCount() == 4);
            pager.setCurrentItem(3);
            click(page_reader, R.id.cache_read_tool_box_exit);
            // The pager was on item 3, the fourth page of chapter 3, and exit stores that index as
            // position_count.
            assertEquals("3", cache_tool.get_cache(context()).get(0).getPosition_count());

            cache_comic_show again = open(cache_comic_show.class);
            row(again, R.id.cache_show_recyclerview, 0).performLongClick();
            Activity delete = follow(again);
            assertEquals(delete_comic_determine.class, delete.getClass());
            click(delete, R.id.delete_yes_button);
            assertTrue(cache_tool.get_cache(context()).isEmpty());
            // Deleting removes both the record and the whole cache_id folder.
            assertFalse(folder(cache.getCache_id()).exists());
        } finally {
            // Clears the shared field in finally so it no longer refers to the server stopped
            // above, whether or not the assertions passed.
            server = null;
        }
    }

    @Test
    public void clearing_removes_only_the_folders_that_no_download_names() {
        choose_shape("square");
        // Only id 77 is named by a stored record; the folders 88 and 99 below have no record and
        // count as unused.
        cache_comic kept = new cache_comic();
        kept.setCache_id("77");
        cache_tool.create_cache(kept, context());
        for (String name : new String[]{"77", "88", "99"}) {
            // mkdirs returns false when the folder already exists, so this also checks that the
            // cache root starts without these ids.
            assertTrue(folder(name, "1").mkdirs());
        }
        main_page page = open(main_page.class);
        ((ViewPager) page.findViewById(R.id.main_page_viewpager)).setCurrentItem(2);
        click(page, R.id.clear_cache);
        // Two folders, 88 and 99, are removed and counted; 77 is kept because a record names it.
        assertEquals("共清理2个缓存目录", toast());
        assertTrue(folder("77").exists());
        assertFalse(folder("88").exists());
        // A second clear finds nothing left to remove and says so.
        click(page, R.id.clear_cache);
        assertEquals("未发现无用缓存", toast());
    }
}

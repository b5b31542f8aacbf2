/*
 * Tests the reading history and bookshelf screens, which share history_and_star_page and are
 * picked by the "type" extra. Both lists are written locally by history_and_star_tool and mirrored
 * to the user's account on the test server. account_on_server() links the device code to a server
 * account, and comic() builds the saved entry that the screens reopen.
 */
package com.zallalio.omnipotentcomic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONArray;
import com.zallalio.omnipotentcomic.Activitys.comic_read;
import com.zallalio.omnipotentcomic.Activitys.history_and_star_page;
import com.zallalio.omnipotentcomic.Beans.save_web_comic;
import com.zallalio.omnipotentcomic.Beans.user_admin;
import com.zallalio.omnipotentcomic.RecyclableActivitys.delete_comic_determine;
import com.zallalio.omnipotentcomic.ToolUtils.history_and_star_tool;
import com.zallalio.omnipotentcomic.ToolUtils.user_tool;

import org.junit.Test;

import comic_server.comic_server;

//阅读历史和我的书架
public class history_and_star_test extends app_test_base {

    /**
     * Creates a server account named history_reader and registers the same name and password for
     * the device code. Uploads from this device then land in the returned account's maps.
     */
    static comic_server.account account_on_server(String code) {
        comic_server.account account = new comic_server.account();
        account.password = "p&w #1";
        account.name = "读者";
        server.accounts.put("history_reader", account);
        user_tool.set_db_register(code, new user_admin("history_reader", "p&w #1", "读者"), context());
        return account;
    }

    /**
     * Builds a saved entry for comic 6001 of source 6; chapter and position are stored as strings,
     * and the reader gets them back as ints.
     */
    static save_web_comic comic(String chapter, String position) {
        save_web_comic comic = new save_web_comic();
        comic.setComic_resource("6");
        comic.setComic_id("6001");
        comic.setTitle("海边的猫");
        comic.setImg_url("cover");
        comic.setChapter_count(chapter);
        comic.setPosition_count(position);
        return comic;
    }

    @Test
    public void empty_lists_show_their_tip() {
        choose_shape("square");
        history_and_star_page history = open(history_and_star_page.class, screens_test.extras("type", "history"));
        assertEquals("阅读历史", text(history, R.id.tool_bar_textview));
        // Both tips tell the user to swipe left to add entries; the history and shelf screens
        // differ only in wording.
        assertEquals("没有历史记录\n快去左滑添加吧~", text(history, R.id.textView_to_tip_in_history));
        history_and_star_page star = open(history_and_star_page.class, screens_test.extras("type", "star"));
        assertEquals("书架没有漫画\n快去左滑添加吧~", text(star, R.id.textView_to_tip_in_history));
    }

    @Test
    public void an_entry_opens_the_reader_at_its_saved_place_and_a_long_press_deletes_it_here_and_on_the_server() {
        choose_shape("square");
        comic_server.account account = account_on_server(device_user());
        paid_vip();
        // Runs the same steps once for history and once for the shelf; the history entry is
        // deleted before the shelf entry is created.
        for (String type : new String[]{"history", "star"}) {
            if (type.equals("history")) {
                history_and_star_tool.create_history(comic("1", "1"), context());
                // Creating the entry uploads it in the background, so the test waits until the
                // server account holds the key "6@6001".
                wait_until(() -> account.history.containsKey("6@6001"));
            } else {
                history_and_star_tool.create_star(comic("1", "1"), context());
                wait_until(() -> account.star.containsKey("6@6001"));
            }
            history_and_star_page page = open(history_and_star_page.class, screens_test.extras("type", type));
            assertEquals(1, rows(page, R.id.history_and_star_recyclerview));
            row(page, R.id.history_and_star_recyclerview, 0).performClick();
            wait_until(() -> shadowOf(page).peekNextStartedActivity() != null);
            Intent read = shadowOf(page).getNextStartedActivity();
            assertEquals(comic_read.class.getName(), read.getComponent().getClassName());
            // The saved strings "1" and "1" come back as chapter index 1 and page index 1.
            assertEquals(1, read.getIntExtra("chapter_position", -1));
            assertEquals(1, read.getIntExtra("item_position", -1));
            // The full chapter list for comic 6001, three chapters, is passed along as JSON in
            // "array".
            assertEquals(3, JSONArray.parseArray(read.getStringExtra("array")).size());

            // A fresh screen is opened for the long press, because the first one has already
            // started the reader.
            history_and_star_page again = open(history_and_star_page.class, screens_test.extras("type", type));
            row(again, R.id.history_and_star_recyclerview, 0).performLongClick();
            Activity delete = follow(again);
            assertEquals(delete_comic_determine.class, delete.getClass());
            assertTrue(text(delete, R.id.delete_tip).contains("海边的猫"));
            click(delete, R.id.delete_yes_button);
        }
        assertTrue(history_and_star_tool.get_history(context()).isEmpty());
        assertTrue(history_and_star_tool.get_star(context()).isEmpty());
        // Deletions reach the server asynchronously, so the test waits until both server maps are
        // empty.
        wait_until(() -> account.history.isEmpty() && account.star.isEmpty());
        assertFalse(account.history.containsKey("6@6001"));
    }
}

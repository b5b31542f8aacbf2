/*
 * Drives the comic detail screen against the test server. It loads a comic by type and id, shows
 * its details and cover, opens the chapter list, and lets a VIP user add the comic to the
 * bookshelf. A comic that cannot be found or a server that cannot be reached shows up as a started
 * tip screen carrying a title.
 */
package com.zallalio.omnipotentcomic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;

import com.zallalio.omnipotentcomic.Activitys.comic_info;
import com.zallalio.omnipotentcomic.Activitys.comic_read;
import com.zallalio.omnipotentcomic.Activitys.vip_stage_one;
import com.zallalio.omnipotentcomic.Beans.save_web_comic;
import com.zallalio.omnipotentcomic.Beans.user_admin;
import com.zallalio.omnipotentcomic.ToolUtils.history_and_star_tool;
import com.zallalio.omnipotentcomic.ToolUtils.user_tool;
import com.zallalio.omnipotentcomic.ToolUtils.web_image_view;
import com.zallalio.omnipotentcomic.ToolUtils.web_request_config;

import org.junit.Test;

//漫画详情页面,章节列表,以及从详情页加入书架
public class comic_info_test extends app_test_base {

    /**
     * Stores the screen shape before opening, then returns the detail screen for the given source
     * type and comic id.
     */
    comic_info info(String type, String id) {
        choose_shape("square");
        return open(comic_info.class, screens_test.extras("type", type, "id", id));
    }

    @Test
    public void comic_info_shows_the_comic_and_its_chapter_list_opens_the_reader_at_the_tapped_chapter() {
        comic_info page = info("6", "6001");
        wait_until(() -> shown(page, R.id.comic_info_scrollview));
        assertEquals("海边的猫", text(page, R.id.comic_info_name));
        assertEquals("林小雨", text(page, R.id.comic_info_author));
        assertEquals("一只猫在海边小镇的冒险故事。", text(page, R.id.comic_info_info_textview));
        // The chapter line shows the last chapter's name, here chapter 3 of three.
        assertEquals("第3话 归来", text(page, R.id.comic_info_chapter_textview));
        web_image_view cover = page.findViewById(R.id.comic_info_imageview);
        // The cover loads asynchronously, so the test waits until a decoded bitmap replaces the
        // placeholder drawable.
        wait_until(() -> cover.getDrawable() instanceof BitmapDrawable);

        click(page, R.id.comic_info_chapter_box);
        Activity chapters = follow(page);
        assertEquals(3, rows(chapters, R.id.comic_chapter_recyclerview));
        // Tapping the second row opens the online reader at chapter index 1, with the comic id
        // passed as "comic_id".
        row(chapters, R.id.comic_chapter_recyclerview, 1).performClick();
        Intent read = shadowOf(chapters).getNextStartedActivity();
        assertEquals(comic_read.class.getName(), read.getComponent().getClassName());
        assertEquals(1, read.getIntExtra("chapter_position", -1));
        assertEquals("6001", read.getStringExtra("comic_id"));

        // A type 3 comic with no chapters must still render its details.
        comic_info no_chapters = info("3", "3001");
        wait_until(() -> shown(no_chapters, R.id.comic_info_scrollview));
        assertEquals("山间来信", text(no_chapters, R.id.comic_info_name));
    }

    @Test
    public void an_unknown_comic_and_a_server_that_does_not_answer_each_open_their_tip() {
        comic_info unknown = info("6", "9999");
        // A comic id the server does not know leads to a tip screen instead of the details.
        wait_until(() -> shadowOf(unknown).peekNextStartedActivity() != null);
        assertEquals("漫画丢失", shadowOf(unknown).getNextStartedActivity().getStringExtra("title"));

        // Points the app at a local port where no server answers, so the request fails to connect.
        web_request_config.host_address = "http://127.0.0.1:9/OmnipotentComicServer/";
        comic_info offline = open(comic_info.class, screens_test.extras("type", "6", "id", "6001"));
        wait_until(() -> shadowOf(offline).peekNextStartedActivity() != null);
        assertEquals("服务器无连接", shadowOf(offline).getNextStartedActivity().getStringExtra("title"));
    }

    @Test
    public void adding_to_the_bookshelf_needs_vip_and_is_kept_locally_and_on_the_server() {
        comic_info page = info("6", "6002");
        wait_until(() -> shown(page, R.id.comic_info_tool_div));
        // The device user is registered only after the page is shown and has no VIP yet, so the
        // first tap is sent to the VIP screen.
        String code = device_user();
        click(page, R.id.comic_info_add_book_list_image);
        assertEquals(vip_stage_one.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        paid_vip();
        // The server account and the local registration share a name and password, so the shelf
        // upload is accepted.
        comic_server.comic_server.account account = new comic_server.comic_server.account();
        account.password = "pw";
        server.accounts.put("shelf_reader", account);
        user_tool.set_db_register(code, new user_admin("shelf_reader", "pw", "读者"), context());
        click(page, R.id.comic_info_add_book_list_image);
        assertEquals("已加入[我的书架]", toast());
        save_web_comic star = history_and_star_tool.get_star(context()).get(0);
        assertEquals("星际快递员", star.getTitle());
        assertEquals("6002", star.getComic_id());
        // The server keys a shelf entry by type and id joined with "@", here "6@6002". The upload
        // runs in the background, so the test waits for it.
        wait_until(() -> account.star.containsKey("6@6002"));
        assertNotNull(star.getImg_url());
        assertTrue(account.star.get("6@6002").contains("星际快递员"));
    }
}

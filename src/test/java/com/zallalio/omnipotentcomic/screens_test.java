/*
 * Opens every screen of the app in two passes and checks that each one builds. The first pass uses
 * the square shape with the old UI, the second the circle shape with the new UI. Before the
 * passes, one history row, one bookshelf row and one cache entry are seeded, because the history,
 * bookshelf, cache and reader screens read them. Each pass stores its shape in the config before
 * opening anything. opens waits for a list's first child, or only checks the content root, while
 * opens_with_title requires a non-empty toolbar title.
 */
package com.zallalio.omnipotentcomic;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.zallalio.omnipotentcomic.Activitys.*;
import com.zallalio.omnipotentcomic.Beans.app_config;
import com.zallalio.omnipotentcomic.Beans.cache_comic;
import com.zallalio.omnipotentcomic.Beans.save_web_comic;
import com.zallalio.omnipotentcomic.RecyclableActivitys.delete_comic_determine;
import com.zallalio.omnipotentcomic.RecyclableActivitys.show_scalable_image;
import com.zallalio.omnipotentcomic.RecyclableActivitys.tip_activity;
import com.zallalio.omnipotentcomic.ToolUtils.application_database;
import com.zallalio.omnipotentcomic.ToolUtils.cache_tool;
import com.zallalio.omnipotentcomic.ToolUtils.config_tool;

import org.junit.Test;

public class screens_test extends app_test_base {

    /**
     * The chapter array an online reader receives. Each entry has source type 6 and an ID built
     * from comic 6001 and a suffix.
     */
    static final String CHAPTERS = "[{\"type\":\"6\",\"name\":\"第1话 出发\",\"ID\":\"6001-1\"},{\"type\":\"6\",\"name\":\"第2话 灯塔\",\"ID\":\"6001-2\"}]";
    /**
     * The cached chapter array: one chapter whose data maps page index to a saved file name and to
     * a page stored as failed.
     */
    static final String CACHED = "[{\"item_id\":\"11\",\"name\":\"第1话 出发\",\"data\":{\"0\":\"1.jpg\",\"1\":\"failed\"}}]";

    /**
     * Turns alternating key and value strings into string extras. pairs must have even length, or
     * pairs[i + 1] runs past the end.
     */
    static Intent extras(String... pairs) {
        Intent intent = new Intent();
        for (int i = 0; i < pairs.length; i += 2) {
            intent.putExtra(pairs[i], pairs[i + 1]);
        }
        return intent;
    }

    /**
     * Every reader screen takes the same extras: chapter array, title, image, comic and cache ids,
     * the scroll form, and chapter, item and page positions of 0. Passing CHAPTERS or CACHED is
     * the only difference between online and cached readers.
     */
    static Intent reader(String array) {
        return extras("array", array, "title", "海边的猫", "img_url", "x", "comic_id", "6001", "cache_id", "77", "form", "scroll")
                .putExtra("chapter_position", 0).putExtra("item_position", 0).putExtra("position", 0);
    }

    /**
     * When list_id is 0, no list is checked and only the content root is asserted. The assertion
     * message is the screen's simple name, so a failure names the screen.
     */
    void opens(Class<? extends Activity> screen, Intent intent, int list_id) {
        Activity activity = open(screen, intent);
        if (list_id != 0) {
            ViewGroup list = activity.findViewById(list_id);
            wait_until(() -> list.getChildCount() > 0);
        } else {
            wait_until(() -> true);
        }
        assertNotNull(screen.getSimpleName(), activity.findViewById(android.R.id.content));
    }

    /**
     * Used for screens with no list to wait on. It passes when the toolbar text was filled, and
     * returns the activity for further checks.
     */
    Activity opens_with_title(Class<? extends Activity> screen, Intent intent) {
        Activity activity = open(screen, intent);
        wait_until(() -> true);
        assertFalse(screen.getSimpleName(), text(activity, R.id.tool_bar_textview).isEmpty());
        return activity;
    }

    @Test
    public void every_screen_and_list_row_opens_in_both_shapes() {
        // A device user with a paid VIP is set up before any screen opens, so every screen that
        // reads VIP state sees a paying user.
        choose_shape("square");
        device_user();
        paid_vip();
        save_web_comic comic = new save_web_comic();
        comic.setComic_resource("6");
        comic.setComic_id("6001");
        comic.setTitle("海边的猫");
        comic.setChapter_count("0");
        comic.setPosition_count("0");
        // The history, bookshelf and cache rows use source 6, comic 6001 and cache 77, the same
        // ids the reader intents carry.
        application_database db = new application_database(context());
        db.create_history(comic);
        db.create_star(comic);
        cache_comic cache = new cache_comic();
        cache.setCache_id("77");
        cache.setCache_json(CACHED);
        cache.setTitle("海边的猫");
        cache.setChapter_count("0");
        cache.setPosition_count("0");
        cache_tool.create_cache(cache, context());

        for (String shape : new String[]{"square", "circle"}) {
            app_config config = config_tool.get_config(context());
            config.setScreen_shape(shape);
            // New UI is on only in the circle pass, so both UI flags are covered. String.valueOf
            // stores "true" or "false", a form the config getters parse.
            config.setIs_new_ui(String.valueOf(shape.equals("circle")));
            config_tool.set_config(context(), config);

            // The category list sits on the second pager page, so the pager is switched before
            // waiting for its rows.
            Activity main = open(main_page.class, new Intent());
            ((ViewPager) main.findViewById(R.id.main_page_viewpager)).setCurrentItem(1);
            ViewGroup categories = main.findViewById(R.id.main_page_two_recyclerview);
            wait_until(() -> categories.getChildCount() > 0);

            opens(comic_search.class, extras("load_type", "search", "keyword", "海边"), R.id.comic_search_recyclerview);
            opens(comic_search.class, extras("load_type", "list").putExtra("category_type", 0), R.id.comic_search_recyclerview);
            opens(comic_chapter_page.class, reader(CHAPTERS), R.id.comic_chapter_recyclerview);
            opens(cache_comic_chapter_page.class, reader(CACHED), R.id.comic_chapter_recyclerview);
            opens(cache_comic_show.class, new Intent(), R.id.cache_show_recyclerview);
            opens(history_and_star_page.class, extras("type", "history"), R.id.history_and_star_recyclerview);
            opens(history_and_star_page.class, extras("type", "star"), R.id.history_and_star_recyclerview);

            // Each reader waits for its page list or pager to get a child, then is closed through
            // its exit button before the next reader opens.
            Activity read = open(comic_read.class, reader(CHAPTERS));
            ViewGroup pages = read.findViewById(R.id.show_read_recyclerview);
            wait_until(() -> pages.getChildCount() > 0);
            click(read, R.id.read_tool_box_exit);
            Activity read_one = open(comic_read_one.class, reader(CHAPTERS));
            ViewGroup pager = read_one.findViewById(R.id.main_shower);
            wait_until(() -> pager.getChildCount() > 0);
            click(read_one, R.id.read_tool_box_exit);
            Activity cache_read = open(cache_comic_read.class, reader(CACHED));
            ViewGroup cached_pages = cache_read.findViewById(R.id.cache_show_read_recyclerview);
            wait_until(() -> cached_pages.getChildCount() > 0);
            click(cache_read, R.id.cache_read_tool_box_exit);
            Activity cache_read_one = open(cache_comic_read_one.class, reader(CACHED));
            ViewGroup cached_pager = cache_read_one.findViewById(R.id.cache_main_shower);
            wait_until(() -> cached_pager.getChildCount() > 0);
            click(cache_read_one, R.id.cache_read_tool_box_exit);

            opens(screen_shape_choose.class, new Intent(), 0);
            opens_with_title(comic_info.class, extras("type", "6", "id", "6001"));
            opens_with_title(to_cache_page.class, extras("type", "6", "id", "6001"));
            // The cache screen downloads only chapter 3 of comic 6003. The wait lasts until the
            // message box ends with the completion text, so the download finishes within the pass.
            Activity caching = opens_with_title(cache_page.class, extras("type", "6", "id", "6003").putExtra("start", 3).putExtra("end", 3));
            wait_until(() -> text(caching, R.id.cache_message_box).endsWith("缓存完成"));
            opens_with_title(register_choose.class, new Intent());
            opens_with_title(user_login_page.class, new Intent());
            opens_with_title(user_register.class, new Intent());
            opens_with_title(vip_center.class, new Intent());
            opens_with_title(vip_stage_one.class, new Intent());
            opens_with_title(vip_stage_two.class, new Intent());
            opens_with_title(vip_stage_three.class, extras("tip", "月度VIP", "code", "47312", "text", "付款说明"));
            opens_with_title(vip_stage_four.class, extras("code", "47312", "text", "付款说明"));
            opens_with_title(vip_stage_five.class, extras("text", "付款说明"));
            opens_with_title(preference_settings.class, new Intent());
            opens_with_title(comic_choose.class, new Intent());
            opens_with_title(get_public_tip.class, new Intent());
            opens_with_title(user_back_page.class, new Intent());
            opens_with_title(application_info.class, new Intent());
            opens_with_title(join_us_page.class, new Intent());
            opens_with_title(break_tip_page.class, extras("info", "公告"));
            opens_with_title(tip_activity.class, extras("title", "提示", "info", "内容").putExtra("image", R.drawable.tip_bad_web));
            // The image path is web_request_config's host address followed by GetPayImage.
            opens_with_title(show_scalable_image.class, extras("type", "WEB", "path", web_request_config_address() + "GetPayImage"));
            opens_with_title(delete_comic_determine.class, extras("type", "star", "comic_id", "6001", "resource", "6", "title", "海边的猫"));
        }
    }

    /**
     * Reads host_address through its full class name.
     */
    static String web_request_config_address() {
        return com.zallalio.omnipotentcomic.ToolUtils.web_request_config.host_address;
    }
}

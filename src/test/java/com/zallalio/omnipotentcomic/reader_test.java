/*
 * Tests the two online readers, comic_read as a scrolling list and comic_read_one as a pager,
 * along with behaviour shared by their cached versions. This covers VIP gating, moving between
 * chapters with end-of-range toasts, tool box actions, saving progress on exit, auto scroll,
 * executor shutdown and image downscaling. reader() opens a reader on the three chapters of comic
 * 6001 once chapter 1 has loaded, and next() moves on and waits for the new chapter. check_saved()
 * reads back the history and shelf entries written by exit and add.
 */
package com.zallalio.omnipotentcomic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.zallalio.omnipotentcomic.Activitys.comic_chapter_page;
import com.zallalio.omnipotentcomic.Activitys.comic_read;
import com.zallalio.omnipotentcomic.Activitys.comic_read_one;
import com.zallalio.omnipotentcomic.Activitys.cache_comic_read;
import com.zallalio.omnipotentcomic.Activitys.cache_comic_read_one;
import com.zallalio.omnipotentcomic.Activitys.to_cache_page;
import com.zallalio.omnipotentcomic.Activitys.vip_stage_one;
import com.zallalio.omnipotentcomic.Beans.save_web_comic;
import com.zallalio.omnipotentcomic.ToolUtils.history_and_star_tool;
import com.zallalio.omnipotentcomic.ToolUtils.read_web_image_view;
import com.zallalio.omnipotentcomic.ToolUtils.web_image_view;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;

import javax.imageio.ImageIO;

//在线阅读:滚动阅读和单页阅读
public class reader_test extends app_test_base {

    /**
     * The three chapters of comic 6001 in the form the readers take; the page counts below show
     * chapter 1 has three pages, chapter 2 two and chapter 3 four.
     */
    static final String CHAPTERS = "[{\"type\":\"6\",\"name\":\"第1话 出发\",\"ID\":\"6001-1\"},{\"type\":\"6\",\"name\":\"第2话 灯塔\",\"ID\":\"6001-2\"},"
            + "{\"type\":\"6\",\"name\":\"第3话 归来\",\"ID\":\"6001-3\"}]";

    <T extends Activity> T reader(Class<T> reader_class, int list_id) {
        // Sets up a paid VIP device user, opens the reader on CHAPTERS and waits until chapter 1
        // shows its three pages. A ViewPager list is counted by adapter items and any other list
        // by rows.
        choose_shape("square");
        device_user();
        paid_vip();
        T reader = open(reader_class, screens_test.reader(CHAPTERS));
        wait_until(() -> (reader.findViewById(list_id) instanceof ViewPager ? pages(reader, list_id) : rows(reader, list_id)) == 3);
        assertEquals("第1话 出发", text(reader, R.id.read_tool_box_name));
        return reader;
    }

    /**
     * Returns 0 until the pager has an adapter, so the wait in reader() can poll before loading
     * ends.
     */
    static int pages(Activity reader, int id) {
        ViewPager pager = reader.findViewById(id);
        return pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
    }

    //翻到下一话并等待该话加载完
    static void next(Activity reader, int button, String name) {
        // The wait needs both the new chapter name and the progress bar gone, so page counts are
        // read only after loading.
        click(reader, button);
        wait_until(() -> text(reader, R.id.read_tool_box_name).equals(name) && !shown(reader, R.id.comic_read_progressbar));
    }

    /**
     * Pops the next started intent and checks its target class; each call uses up one started
     * activity.
     */
    static Intent started(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * In these tests the shelf entry is written by the add button and the history entry by exit,
     * and both must hold the same chapter index.
     */
    static void check_saved(int chapter) {
        save_web_comic history = history_and_star_tool.get_history(context()).get(0);
        assertEquals("6001", history.getComic_id());
        assertEquals(String.valueOf(chapter), history.getChapter_count());
        assertEquals(String.valueOf(chapter), history_and_star_tool.get_star(context()).get(0).getChapter_count());
    }

    @Test
    public void reading_and_downloading_without_vip_open_vip_stage_one() {
        choose_shape("circle");
        device_user();
        // Screens whose names start with "cache" get the cached chapter JSON, and the rest get the
        // online one.
        Class<?>[] gated = {comic_read.class, comic_read_one.class, cache_comic_read.class, cache_comic_read_one.class, to_cache_page.class};
        for (Class<?> screen : gated) {
            Activity activity = open(screen.asSubclass(Activity.class), screens_test.reader(screen.getSimpleName().startsWith("cache") ? screens_test.CACHED : CHAPTERS));
            // Without VIP, each screen finishes itself and opens the VIP screen instead.
            assertTrue(activity.isFinishing());
            assertEquals(vip_stage_one.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void scrolling_reader_lists_pages_moves_between_chapters_and_exit_saves_progress() {
        comic_read reader = reader(comic_read.class, R.id.show_read_recyclerview);
        click(reader, R.id.read_back_image);
        // Going back from chapter 1 is refused with a toast.
        assertEquals("已经是第一话", toast());
        next(reader, R.id.read_tool_box_forward, "第2话 灯塔");
        assertEquals(2, rows(reader, R.id.show_read_recyclerview));
        next(reader, R.id.read_forward_image, "第3话 归来");
        assertEquals(4, rows(reader, R.id.show_read_recyclerview));
        click(reader, R.id.read_tool_box_forward);
        assertEquals("已经是最后一话", toast());

        click(reader, R.id.show_read_float_button);
        assertTrue(shown(reader, R.id.read_tool_box));
        click(reader, R.id.read_tool_box_chapter);
        Intent chapters = started(reader, comic_chapter_page.class);
        // The chapter list is given the current index 2 and the form "scroll" of this reader.
        assertEquals(2, chapters.getIntExtra("position", -1));
        assertEquals("scroll", chapters.getStringExtra("form"));
        click(reader, R.id.read_tool_box_add);
        assertEquals("已加入[我的书架]", toast());
        click(reader, R.id.read_tool_box_transform);
        // Switching to the page reader carries the current chapter index over.
        assertEquals(2, started(reader, comic_read_one.class).getIntExtra("chapter_position", -1));
        click(reader, R.id.read_tool_box_exit);
        check_saved(2);
    }

    @Test
    public void page_reader_shows_a_page_at_a_time_with_its_own_controls() {
        comic_read_one reader = reader(comic_read_one.class, R.id.main_shower);
        ViewPager pager = reader.findViewById(R.id.main_shower);
        click(reader, R.id.read_tool_box_backward);
        assertEquals("已经是第一话", toast());
        // Item 2 is the last of chapter 1's three pages, where the forward arrow appears.
        pager.setCurrentItem(2);
        assertTrue(shown(reader, R.id.read_forward_image));
        next(reader, R.id.read_forward_image, "第2话 灯塔");
        assertEquals(2, pages(reader, R.id.main_shower));
        next(reader, R.id.read_tool_box_forward, "第3话 归来");
        click(reader, R.id.read_forward_image);
        assertEquals("已经是最后一话", toast());

        wait_until(() -> pager.getChildCount() > 0);
        // In the page reader, a tap on a page brings up the tool box.
        pager.getChildAt(0).performClick();
        assertTrue(shown(reader, R.id.read_tool_box));
        click(reader, R.id.read_tool_box_chapter);
        assertEquals("scroll_one", started(reader, comic_chapter_page.class).getStringExtra("form"));
        // The shelf entry stores the pager's current item, 1, as position_count.
        pager.setCurrentItem(1);
        click(reader, R.id.read_tool_box_add);
        assertEquals("1", history_and_star_tool.get_star(context()).get(0).getPosition_count());
        click(reader, R.id.read_tool_box_transform);
        // Switching to the scrolling reader keeps that page as item_position.
        assertEquals(1, started(reader, comic_read.class).getIntExtra("item_position", -1));
        click(reader, R.id.read_tool_box_exit);
        check_saved(2);
    }

    @Test
    public void a_first_chapter_that_fails_to_load_still_lets_the_reader_exit() {
        choose_shape("square");
        device_user();
        paid_vip();
        // A lone chapter the server does not have, 6001-9, fails to load, and a tip screen is
        // started.
        comic_read reader = open(comic_read.class, screens_test.reader("[{\"type\":\"6\",\"name\":\"第9话\",\"ID\":\"6001-9\"}]"));
        wait_until(() -> shadowOf(reader).peekNextStartedActivity() != null);
        assertEquals("章节丢失", shadowOf(reader).getNextStartedActivity().getStringExtra("title"));
        click(reader, R.id.show_read_float_button);
        click(reader, R.id.read_tool_box_exit);
        assertTrue(reader.isFinishing());
        // Exit still writes history, with chapter index 0.
        assertEquals("0", history_and_star_tool.get_history(context()).get(0).getChapter_count());
    }

    @Test
    public void auto_scroll_stops_with_one_notice_at_the_end_of_the_last_chapter() throws Exception {
        choose_shape("square");
        device_user();
        paid_vip();
        Activity online = open(comic_read.class, screens_test.reader("[{\"type\":\"6\",\"name\":\"第2话 灯塔\",\"ID\":\"6001-2\"}]"));
        Activity cached = open(cache_comic_read.class, screens_test.reader(screens_test.CACHED));
        // Each row pairs a reader's list id with its start button id, in the same order as
        // readers.
        int[][] list_and_start = {{R.id.show_read_recyclerview, R.id.read_tool_box_start}, {R.id.cache_show_read_recyclerview, R.id.cache_read_tool_box_start}};
        Activity[] readers = {online, cached};
        for (int i = 0; i < readers.length; i++) {
            Activity reader = readers[i];
            int list = list_and_start[i][0];
            wait_until(() -> rows(reader, list) > 0);
            // The toast count is reset for each reader so the one-notice check counts only this
            // run.
            ShadowToast.reset();
            click(reader, list_and_start[i][1]);
            wait_until(() -> ShadowToast.shownToastCount() > 0);
            // Pauses so auto scroll has time to reach the end again; a second notice would raise
            // the count above one.
            Thread.sleep(300);
            wait_until(() -> true);
            assertEquals("已经是最后一话", toast());
            assertEquals(1, ShadowToast.shownToastCount());
        }
    }

    @Test
    public void leaving_a_reader_by_the_back_key_stops_its_loader_and_timer() throws Exception {
        choose_shape("square");
        device_user();
        paid_vip();
        Class<?>[] readers = {comic_read.class, comic_read_one.class, cache_comic_read.class, cache_comic_read_one.class};
        for (Class<?> reader_class : readers) {
            Activity reader = open(reader_class.asSubclass(Activity.class), screens_test.reader(reader_class.getSimpleName().startsWith("cache") ? screens_test.CACHED : CHAPTERS));
            reader.onBackPressed();
            // Drives the newest activity controller through pause, stop and destroy after the back
            // press.
            controllers.get(controllers.size() - 1).pause().stop().destroy();
            for (String pool : new String[]{"thread_pool", "auto_thread"}) {
                // Reads the private executor fields by reflection; both must be shut down once the
                // reader is gone.
                Field field = reader_class.getDeclaredField(pool);
                field.setAccessible(true);
                assertTrue(reader_class.getSimpleName() + "." + pool, ((ExecutorService) field.get(reader)).isShutdown());
            }
        }
    }

    /**
     * Casts to BitmapDrawable, which holds once loading has replaced the placeholder.
     */
    static Bitmap shown_bitmap(android.widget.ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void a_large_image_shrinks_by_its_own_size_whatever_the_view_size() throws Exception {
        choose_shape("square");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4000x5000 one-bit image gives a large pixel size in a small PNG.
        ImageIO.write(new BufferedImage(4000, 5000, BufferedImage.TYPE_BYTE_BINARY), "png", png);
        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        HttpServer images = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        images.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        images.start();
        try {
            String url = "http://127.0.0.1:" + images.getAddress().getPort() + "/page.png";
            FrameLayout frame = new FrameLayout(context());
            read_web_image_view page = new read_web_image_view(context());
            web_image_view cover = new web_image_view(context());
            // Both views are 300x300, so any difference in decoded size comes from the view type
            // and not from its bounds.
            frame.addView(page, new FrameLayout.LayoutParams(300, 300));
            frame.addView(cover, new FrameLayout.LayoutParams(300, 300));
            frame.layout(0, 0, 300, 600);
            page.setImageURL(url, (Application) context());
            cover.setImageURL(url, (Application) context());
            Drawable loading_page = page.getDrawable();
            Drawable loading_cover = cover.getDrawable();
            // The drawables shown while loading are captured first, and the wait ends when both
            // views have swapped them for the downloaded image.
            wait_until(() -> page.getDrawable() != loading_page && cover.getDrawable() != loading_cover);
            //图片质量2:先按2缩小解码为2000x2500
            assertEquals(2000 / 3, shown_bitmap(page).getWidth());
            // The page view ends at a third of that decode, 666x833 by integer division.
            assertEquals(2500 / 3, shown_bitmap(page).getHeight());
            // The cover shows a quarter of the 4000x5000 source, 1000x1250.
            assertEquals(1000, shown_bitmap(cover).getWidth());
            assertEquals(1250, shown_bitmap(cover).getHeight());
        } finally {
            images.stop(0);
        }
    }
}

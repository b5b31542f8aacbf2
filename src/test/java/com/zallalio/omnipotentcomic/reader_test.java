package com.zallalio.omnipotentcomic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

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

import org.junit.Test;

//在线阅读:滚动阅读和单页阅读
public class reader_test extends app_test_base {

    static final String CHAPTERS = "[{\"type\":\"6\",\"name\":\"第1话 出发\",\"ID\":\"6001-1\"},{\"type\":\"6\",\"name\":\"第2话 灯塔\",\"ID\":\"6001-2\"},"
            + "{\"type\":\"6\",\"name\":\"第3话 归来\",\"ID\":\"6001-3\"}]";

    <T extends Activity> T reader(Class<T> reader_class, int list_id) {
        choose_shape("square");
        device_user();
        paid_vip();
        T reader = open(reader_class, screens_test.reader(CHAPTERS));
        wait_until(() -> (reader.findViewById(list_id) instanceof ViewPager ? pages(reader, list_id) : rows(reader, list_id)) == 3);
        assertEquals("第1话 出发", text(reader, R.id.read_tool_box_name));
        return reader;
    }

    static int pages(Activity reader, int id) {
        ViewPager pager = reader.findViewById(id);
        return pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
    }

    //翻到下一话并等待该话加载完
    static void next(Activity reader, int button, String name) {
        click(reader, button);
        wait_until(() -> text(reader, R.id.read_tool_box_name).equals(name) && !shown(reader, R.id.comic_read_progressbar));
    }

    static Intent started(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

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
        Class<?>[] gated = {comic_read.class, comic_read_one.class, cache_comic_read.class, cache_comic_read_one.class, to_cache_page.class};
        for (Class<?> screen : gated) {
            Activity activity = open(screen.asSubclass(Activity.class), screens_test.reader(screen.getSimpleName().startsWith("cache") ? screens_test.CACHED : CHAPTERS));
            assertTrue(activity.isFinishing());
            assertEquals(vip_stage_one.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void scrolling_reader_lists_pages_moves_between_chapters_and_exit_saves_progress() {
        comic_read reader = reader(comic_read.class, R.id.show_read_recyclerview);
        click(reader, R.id.read_back_image);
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
        assertEquals(2, chapters.getIntExtra("position", -1));
        assertEquals("scroll", chapters.getStringExtra("form"));
        click(reader, R.id.read_tool_box_add);
        assertEquals("已加入[我的书架]", toast());
        click(reader, R.id.read_tool_box_transform);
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
        pager.setCurrentItem(2);
        assertTrue(shown(reader, R.id.read_forward_image));
        next(reader, R.id.read_forward_image, "第2话 灯塔");
        assertEquals(2, pages(reader, R.id.main_shower));
        next(reader, R.id.read_tool_box_forward, "第3话 归来");
        click(reader, R.id.read_forward_image);
        assertEquals("已经是最后一话", toast());

        wait_until(() -> pager.getChildCount() > 0);
        pager.getChildAt(0).performClick();
        assertTrue(shown(reader, R.id.read_tool_box));
        click(reader, R.id.read_tool_box_chapter);
        assertEquals("scroll_one", started(reader, comic_chapter_page.class).getStringExtra("form"));
        pager.setCurrentItem(1);
        click(reader, R.id.read_tool_box_add);
        assertEquals("1", history_and_star_tool.get_star(context()).get(0).getPosition_count());
        click(reader, R.id.read_tool_box_transform);
        assertEquals(1, started(reader, comic_read.class).getIntExtra("item_position", -1));
        click(reader, R.id.read_tool_box_exit);
        check_saved(2);
    }
}

/*
 * Checks the storage and helper rules the app relies on: history, bookshelf, cache and user rows
 * in application_database, the stored app_config and how its string flags parse, the identify
 * code's round trip through its file, the digit layout of VIP ids, and file_tool deletion. Each
 * test writes data through the same public calls the app uses and reads it back through the
 * matching getters. The asserted values are therefore the contract that a change to those classes
 * must keep.
 */
package com.zallalio.omnipotentcomic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zallalio.omnipotentcomic.Beans.app_config;
import com.zallalio.omnipotentcomic.Beans.cache_comic;
import com.zallalio.omnipotentcomic.Beans.save_web_comic;
import com.zallalio.omnipotentcomic.Beans.user_admin;
import com.zallalio.omnipotentcomic.Beans.vip;
import com.zallalio.omnipotentcomic.ToolUtils.application_database;
import com.zallalio.omnipotentcomic.ToolUtils.application_path_config;
import com.zallalio.omnipotentcomic.ToolUtils.code_tool;
import com.zallalio.omnipotentcomic.ToolUtils.config_tool;
import com.zallalio.omnipotentcomic.ToolUtils.file_tool;

import org.junit.Test;

import java.io.File;

//数据库,配置,识别码和文件删除的规则
public class rules_test extends app_test_base {

    @Test
    public void history_and_bookshelf_keep_one_row_per_source_and_comic_and_a_repeat_updates_only_progress() {
        application_database db = new application_database(context());
        // first and repeat come from the same helper, so they share source and comic id. repeat
        // differs in title and in its two counts, which the later assertions read as chapter 2 and
        // page 7; this separates what a repeat overwrites from what it keeps.
        save_web_comic first = history_and_star_test.comic("0", "0");
        save_web_comic repeat = history_and_star_test.comic("2", "7");
        repeat.setTitle("别的标题");
        save_web_comic other_source = history_and_star_test.comic("0", "0");
        other_source.setComic_resource("2");
        db.create_history(first);
        db.create_history(repeat);
        db.create_star(first);
        db.create_star(repeat);
        // Two inserts leave one history row because the repeat matched on source and comic id. Its
        // page count became 7, while the title stayed the first comic's.
        assertEquals(1, db.get_db_history().size());
        assertEquals("海边的猫", db.get_db_history().get(0).getTitle());
        assertEquals("7", db.get_db_history().get(0).getPosition_count());
        assertEquals("2", db.get_db_star().get(0).getChapter_count());
        // Changing only the source to 2 gives a new key, so history grows to two rows.
        db.create_history(other_source);
        db.create_star(other_source);
        assertEquals(2, db.get_db_history().size());
        // Deleting source 6, comic 6001 removes only the first comic's rows, so the source-2 row
        // is the one left at index 0 of history and alone on the bookshelf.
        db.delete_history("6", "6001");
        db.delete_star("6", "6001");
        assertEquals("2", db.get_db_history().get(0).getComic_resource());
        assertEquals(1, db.get_db_star().size());
    }

    @Test
    public void user_rows_keep_login_and_vip_state() {
        application_database db = new application_database(context());
        // A user id with no row still returns an object whose uuid is null, not a null object, and
        // that user reads as logged out.
        assertNull(db.get_db_user("42").getUuid());
        assertFalse(db.is_db_login("42"));
        // A freshly created user row is not VIP and stores the not-logged-in text as its plan.
        db.create_db_user("42");
        assertFalse(db.get_db_vip("42").isIs_vip());
        assertEquals("未登录", db.get_db_vip("42").getVip_type());
        db.set_db_vip("42", new vip(true, "年度VIP", "2099-12-31"));
        assertTrue(db.get_db_vip("42").isIs_vip());
        db.user_db_register("42", new user_admin("reader", "pw", "读者"));
        assertTrue(db.is_db_login("42"));
        assertEquals("pw", db.get_db_user_admin("42").getPassword());
        // Logout clears both login and VIP. The plan text becomes the no-plan text, which differs
        // from the text a new row starts with.
        db.user_db_logout("42");
        assertFalse(db.is_db_login("42"));
        assertFalse(db.get_db_vip("42").isIs_vip());
        assertEquals("无套餐", db.get_db_vip("42").getVip_type());
    }

    @Test
    public void config_is_created_once_and_its_booleans_read_both_stored_forms() {
        // No config exists before create_config. For the square shape the defaults are new UI off,
        // dark off and image quality "2".
        assertFalse(config_tool.get_is_created(context()));
        config_tool.create_config("square", context());
        app_config square = config_tool.get_config(context());
        assertTrue(config_tool.get_is_created(context()));
        assertFalse(square.isIs_new_ui());
        assertFalse(square.isIs_dark());
        assertEquals("2", square.getImage_qualify());
        // Flags are stored as strings, and "true" survives a set_config then get_config round trip
        // without touching the other flag.
        square.setIs_dark("true");
        config_tool.set_config(context(), square);
        assertTrue(config_tool.get_config(context()).isIs_dark());
        assertFalse(config_tool.get_config(context()).isIs_new_ui());

        // This app_config is never stored, so it shows that "1" and "0" are parsed as true and
        // false by the bean's own getters.
        app_config circle = new app_config();
        circle.setIs_new_ui("1");
        circle.setIs_dark("0");
        assertTrue(circle.isIs_new_ui());
        assertFalse(circle.isIs_dark());
    }

    @Test
    public void cache_rows_allow_repeats_update_only_progress_and_delete_all_of_an_id() {
        application_database db = new application_database(context());
        cache_comic cache = new cache_comic();
        cache.setCache_id("77");
        cache.setTitle("海边的猫");
        cache.setChapter_count("0");
        // Cache rows have no unique key, so inserting the same object twice yields two rows.
        db.create_db_cache(cache);
        db.create_db_cache(cache);
        assertEquals(2, db.get_db_cache().size());
        cache.setChapter_count("3");
        cache.setTitle("别的标题");
        // update_db_cache changes the chapter count of the row checked at index 1 but leaves its
        // title as stored.
        db.update_db_cache(cache);
        assertEquals("3", db.get_db_cache().get(1).getChapter_count());
        assertEquals("海边的猫", db.get_db_cache().get(1).getTitle());
        // Deleting by cache id removes every row with that id, so the list ends empty.
        db.delete_db_cache("77");
        assertTrue(db.get_db_cache().isEmpty());
    }

    @Test
    public void identify_codes_round_trip_through_their_file_and_vip_ids_carry_the_plan() {
        // Before the code file is written, reading the identify code gives an empty string.
        assertEquals("", code_tool.get_identify_code());
        String code = code_tool.get_random_code();
        // The file holds the code Base64-encoded and is written without appending;
        // get_identify_code decodes it back to the same code.
        file_tool.save_word_to_path(application_path_config.identify_code_file_path, code_tool.get_string_base64(code), false);
        assertEquals(code, code_tool.get_identify_code());
        //每次读取后文件都已关闭
        int open_files = new File("/proc/self/fd").list().length;
        // Descriptors in /proc/self/fd are counted around 100 reads. A growth under 50 leaves room
        // for unrelated descriptors, while one leaked handle per read would add about 100.
        for (int i = 0; i < 100; i++) {
            code_tool.get_identify_code();
        }
        assertTrue(new File("/proc/self/fd").list().length < open_files + 50);
        // The third character of a VIP id encodes the plan: plan 1 gives '3', plan 2 gives '1' and
        // plan 3 gives '9'. The first two digits must form a number of at least 10.
        char[] plan_digits = {'3', '1', '9'};
        for (int plan = 1; plan <= 3; plan++) {
            String id = code_tool.get_vip_id(plan);
            assertEquals(plan_digits[plan - 1], id.charAt(2));
            assertTrue(Integer.parseInt(id.substring(0, 2)) >= 10);
        }
        // Plan 4 is outside the three mapped plans and yields an id whose whole value is below
        // 9999.
        assertTrue(Integer.parseInt(code_tool.get_vip_id(4)) < 9999);
    }

    @Test
    public void file_tool_deletes_files_and_whole_folders() {
        // mkdirs must return true, so the a/b folder must not already exist under the cache root.
        File folder = new File(application_path_config.cache_root_path, "a" + File.separator + "b");
        assertTrue(folder.mkdirs());
        file_tool.save_word_to_path(folder + File.separator + "page.jpg", "x", false);
        // delete returns false for a path that does not exist and true for a single file.
        assertFalse(file_tool.delete(application_path_config.cache_root_path + File.separator + "missing"));
        assertTrue(file_tool.delete(folder + File.separator + "page.jpg"));
        file_tool.save_word_to_path(folder + File.separator + "page.jpg", "x", false);
        // Deleting the top folder a also removes the nested folder and the file inside it.
        assertTrue(file_tool.delete(application_path_config.cache_root_path + File.separator + "a"));
        assertFalse(new File(application_path_config.cache_root_path, "a").exists());
    }
}

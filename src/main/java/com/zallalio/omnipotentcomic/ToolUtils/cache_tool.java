/*
 * Pairs each cache-table operation with opening and closing a fresh application_database for a
 * single call. delete_cache also removes the cached files on disk, under the cache root, in a
 * folder named after the cache_id. None of these methods hold a database object between calls.
 */
package com.zallalio.omnipotentcomic.ToolUtils;

import android.content.Context;

import com.zallalio.omnipotentcomic.Beans.cache_comic;

import java.io.File;
import java.util.ArrayList;

/**
 进行缓存的增删改查操作
 */

public class cache_tool {

    //在漫画的缓存表中创建信息
    public static void create_cache(cache_comic cache_comic,Context context){
        application_database application_database = new application_database(context);
        application_database.create_db_cache(cache_comic);
        application_database.close();
    }

    //在漫画的缓存表中删除信息
    public static void delete_cache(String cache_id,Context context){
        // Files are removed before the table row. If the folder is already gone, file_tool.delete
        // just returns false and the row is still deleted.
        file_tool.delete(application_path_config.cache_root_path + File.separator + cache_id);//删除具体缓存路径
        application_database application_database = new application_database(context);
        application_database.delete_db_cache(cache_id);
        application_database.close();
    }

    //在漫画的缓存表中更新信息
    public static void update_cache(cache_comic cache_comic,Context context){
        application_database application_database = new application_database(context);
        application_database.update_db_cache(cache_comic);
        application_database.close();
    }

    //查找漫画的缓存表里的信息
    public static ArrayList<cache_comic> get_cache(Context context){
        application_database application_database = new application_database(context);
        ArrayList<cache_comic> cache_comic = application_database.get_db_cache();
        application_database.close();
        return cache_comic;
    }


}

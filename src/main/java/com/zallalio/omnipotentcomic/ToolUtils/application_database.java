/*
 * Keeps the app's local state in one SQLite file through Android's SQLiteOpenHelper. It holds a
 * user row keyed by uuid with login and VIP fields, a single configuration row, and three comic
 * lists: history, starred and cached. Most methods get the database from the helper, run one
 * insert, update, delete or query, and close it again. Row selections use parameterised uuid=? or
 * comic_resource/comic_id arguments. Every column is declared text and no table has a key, so
 * callers keep rows unique, as create_history and create_star do by scanning first. get_db_user
 * and get_config return a fresh bean instead of throwing when their row is missing.
 */
package com.zallalio.omnipotentcomic.ToolUtils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zallalio.omnipotentcomic.Beans.app_config;
import com.zallalio.omnipotentcomic.Beans.cache_comic;
import com.zallalio.omnipotentcomic.Beans.save_web_comic;
import com.zallalio.omnipotentcomic.Beans.user;
import com.zallalio.omnipotentcomic.Beans.user_admin;
import com.zallalio.omnipotentcomic.Beans.vip;

import java.util.ArrayList;
import java.util.Objects;

public class application_database extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "omnipotent_comic.db";
    private static final String USER_TABLE_NAME = "user";
    private static final String APP_CONFIG_TABLE_NAME = "application_config";
    private static final String HISTORY_TABLE_NAME = "history";
    private static final String CACHE_TABLE_NAME = "cache";
    private static final String STAR_TABLE_NAME = "star";
    /**
     * Written into the config row when it is created, and also what get_config reports, whatever
     * the stored column holds.
     */
    public static final String APP_VERSION = "V2.3正式版";

    public application_database(Context context) {
        // The schema version is fixed at 1, so onCreate runs only when the database file does not
        // exist yet.
        super(context,DATABASE_NAME, null, 1);
    }

    /**
     * Creates all five tables on first open. The helper runs this inside a transaction, so if one
     * statement throws, none of the tables are kept. Because the version stays 1 and onUpgrade is
     * empty, editing these statements changes nothing in a database file that already exists.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

        //创建用户表格

        String create_table_user = String.format("CREATE TABLE %s (uuid text,is_vip text,vip_type text," +
                "vip_timeout,is_login text,admin text,password text,name text)",USER_TABLE_NAME);

        String create_table_config = String.format("CREATE TABLE %s (screen_shape text,comic_resource text," +
                "is_dark text,is_new_ui text,load_mode text,app_version text,cache_qualify text,image_qualify text" +
                ",scroll_speed text)",APP_CONFIG_TABLE_NAME);

        String create_table_history = String.format("CREATE TABLE %s (comic_resource text,comic_id text," +
                "title text,img_url text,chapter_count text,position_count text)",HISTORY_TABLE_NAME);

        // Same columns as the history table, so both tables map to the same save_web_comic bean.
        String create_table_star = String.format("CREATE TABLE %s (comic_resource text,comic_id text," +
                "title text,img_url text,chapter_count text,position_count text)",STAR_TABLE_NAME);

        String create_table_cache = String.format("CREATE TABLE %s (cache_id text,cache_json text,title text," +
                "chapter_count text,position_count text,start text,end text)",CACHE_TABLE_NAME);

        sqLiteDatabase.execSQL(create_table_user);
        sqLiteDatabase.execSQL(create_table_config);
        sqLiteDatabase.execSQL(create_table_history);
        sqLiteDatabase.execSQL(create_table_star);
        sqLiteDatabase.execSQL(create_table_cache);
    }

    /**
     * With the version constant at 1, this is never reached.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }

    //生成新用户，初始化
    public void create_db_user(String uuid){
        // Only uuid, is_vip and is_login are set here. admin, password, name and the VIP type and
        // timeout stay NULL until user_db_register or set_db_vip fill them.
        ContentValues values = new ContentValues();
        values.put("uuid",uuid);
        values.put("is_vip","false");
        values.put("is_login","false");
        SQLiteDatabase db = getWritableDatabase();
        db.insert(USER_TABLE_NAME,null,values);
        db.close();
    }

    //获取数据库中的用户信息，出错时返回新的空用户
    public user get_db_user(String uuid){
        // Reads the user row for uuid and copies every column into a new user bean.
        Cursor cursor = null;
        try{
            SQLiteDatabase db = getReadableDatabase();
            cursor = db.query(USER_TABLE_NAME,null,"uuid=?",new String[]{uuid},null,null,null);
            user user = new user();
            // With no matching row, moveToFirst returns false and the next getString throws, so
            // the catch returns an empty user. If several rows share a uuid, only the first is
            // read.
            cursor.moveToFirst();
            user.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
            user.setIs_vip(cursor.getString(cursor.getColumnIndex("is_vip")));
            user.setVip_type(cursor.getString(cursor.getColumnIndex("vip_type")));
            user.setVip_timeout(cursor.getString(cursor.getColumnIndex("vip_timeout")));
            user.setIs_login(cursor.getString(cursor.getColumnIndex("is_login")));
            user.setAdmin(cursor.getString(cursor.getColumnIndex("admin")));
            user.setPassword(cursor.getString(cursor.getColumnIndex("password")));
            user.setName(cursor.getString(cursor.getColumnIndex("name")));
            cursor.close();
            db.close();
            return user;
        }catch (Exception e){
            e.printStackTrace();
            if (cursor != null) cursor.close();
            return new user();
        }
    }

    //在数据库中注册用户，将用户的账号密码名称信息录入数据库
    public void user_db_register(String uuid,user_admin user_admin){
        try{
            // Updates the row made by create_db_user. If that row was never created for this uuid,
            // the update matches nothing and no account data is stored. Any exception is printed
            // and swallowed.
            ContentValues values = new ContentValues();
            values.put("admin",user_admin.getAdmin());
            values.put("password",user_admin.getPassword());
            values.put("name",user_admin.getName());
            values.put("is_login","true");
            getWritableDatabase().update(USER_TABLE_NAME,values,"uuid=?",new String[]{uuid});
        }catch (Exception exception){
            exception.printStackTrace();
        }

    }

    //在数据库中判断某用户是否登陆
    public boolean is_db_login(String uuid){
       try{
           // Any exception, such as a null is_login on a missing user, makes this return false
           // rather than propagate.
           return get_db_user(uuid).getIs_login().equals("true");
       }catch (Exception exception){
           return false;
       }
    }

    //在数据库中获取某用户的账号密码名称信息
    public user_admin get_db_user_admin(String uuid){
        // Copies the three account fields out of get_db_user. For an unknown uuid they are
        // whatever an empty user bean holds.
        user_admin user_admin = new user_admin();
        user user = get_db_user(uuid);
        user_admin.setAdmin(user.getAdmin());
        user_admin.setPassword(user.getPassword());
        user_admin.setName(user.getName());
        return user_admin;
    }

    //在数据库中的用户注销，即将is_login设置为false，admin，pass，name置为空，同时vip设置为false，无套餐，未登录
    public void user_db_logout(String uuid){
        // Clears the account fields for this uuid, then resets the VIP columns to not-VIP with
        // placeholder labels.
        ContentValues values = new ContentValues();
        values.put("is_login","false");
        values.put("admin","");
        values.put("password","");
        values.put("name","");
        SQLiteDatabase db = getWritableDatabase();
        db.update(USER_TABLE_NAME,values,"uuid=?",new String[]{uuid});
        // After this, get_db_vip shows the placeholder type and timeout strings for the logged-out
        // user.
        set_db_vip(uuid,new vip(false,"无套餐","未登录"));
        db.close();
    }

    //在数据库中将用户的会员信息设置为软件传入的信息
    public void set_db_vip(String uuid, vip vip){
        ContentValues values = new ContentValues();
        // ContentValues keeps this as a Boolean, which SQLite stores as 1 or 0. That is why
        // get_db_vip tests for "1".
        values.put("is_vip",vip.isIs_vip());
        values.put("vip_type",vip.getVip_type());
        values.put("vip_timeout",vip.getVip_time_out());
        SQLiteDatabase db = getWritableDatabase();
        db.update(USER_TABLE_NAME,values,"uuid=?",new String[]{uuid});
        db.close();
    }

    //在数据库中获取uuid对应的用户的vip信息
    public vip get_db_vip(String uuid){
        user user = get_db_user(uuid);
        // A stored true reads back as "1" and gives is_vip true. The "false" text written by
        // create_db_user, or a stored 0, gives false. Null type or timeout columns are replaced by
        // "未登录".
        vip vip = new vip(user.getIs_vip().equals("1"), user.getVip_type()!=null ? user.getVip_type() : "未登录", user.getVip_timeout()!=null ? user.getVip_timeout():"未登录");
        return vip;
    }

    //在数据库中创建应用的配置信息
    public void create_config(String screen_shape){
        // Inserts one config row with defaults. Calling it twice makes two rows; get_config reads
        // the first and set_config updates all of them.
        ContentValues values = new ContentValues();
        values.put("screen_shape",screen_shape);
        values.put("comic_resource","6");
        values.put("is_dark",false);
        // Example: "square" stores is_new_ui as false, and any other shape, such as "round",
        // stores true.
        if(screen_shape.equals("square"))
            values.put("is_new_ui",false);
        else
            values.put("is_new_ui",true);
        values.put("load_mode","scroll");
        values.put("app_version",APP_VERSION);
        values.put("cache_qualify","2");
        values.put("image_qualify","2");
        values.put("scroll_speed","3");
        SQLiteDatabase db = getWritableDatabase();
        db.insert(APP_CONFIG_TABLE_NAME,null,values);
        db.close();
    }

    //在数据库中获取应用的配置信息
    public app_config get_config(){
        // Reads the first config row into an app_config. On an empty table, getString on the
        // unpositioned cursor throws and a fresh app_config is returned;
        // config_tool.get_is_created relies on this path.
        Cursor cursor = null;
        try{
            SQLiteDatabase db = getReadableDatabase();
            cursor = db.query(APP_CONFIG_TABLE_NAME,null,null,null,null,null,null,null);
            app_config app_config = new app_config();
            cursor.moveToFirst();
            app_config.setScreen_shape(cursor.getString(cursor.getColumnIndex("screen_shape")));
            app_config.setComic_resource(cursor.getString(cursor.getColumnIndex("comic_resource")));
            app_config.setIs_dark(cursor.getString(cursor.getColumnIndex("is_dark")));
            app_config.setIs_new_ui(cursor.getString(cursor.getColumnIndex("is_new_ui")));
            app_config.setLoad_mode(cursor.getString(cursor.getColumnIndex("load_mode")));
            app_config.setApp_version(APP_VERSION);
            app_config.setCache_qualify(cursor.getString(cursor.getColumnIndex("cache_qualify")));
            app_config.setImage_qualify(cursor.getString(cursor.getColumnIndex("image_qualify")));
            app_config.setScroll_speed(cursor.getString(cursor.getColumnIndex("scroll_speed")));
            cursor.close();
            db.close();
            return app_config;
        }catch (Exception e){
            e.printStackTrace();
            if (cursor != null) cursor.close();
            return new app_config();
        }
    }

    //在数据库中设定应用的配置信息为app_config信息
    public void set_config(app_config app_config){
        // The two boolean flags are written as the text "true" or "false". Every other field is
        // copied as the bean holds it.
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("screen_shape",app_config.getScreen_shape());
        values.put("comic_resource",app_config.getComic_resource());
        values.put("is_dark",app_config.isIs_dark() ? "true":"false");
        values.put("is_new_ui",app_config.isIs_new_ui() ? "true":"false");
        values.put("load_mode",app_config.getLoad_mode());
        values.put("app_version",app_config.getApp_version());
        values.put("cache_qualify",app_config.getCache_qualify());
        values.put("image_qualify",app_config.getImage_qualify());
        values.put("scroll_speed",app_config.getScroll_speed());
        // A null where clause updates every row in the table.
        db.update(APP_CONFIG_TABLE_NAME,values,null,null);
        db.close();
    }

    //在数据库中添加漫画历史记录
    public void create_history(save_web_comic comic){
        // Loads the whole history table and scans it for a row with the same comic_id and
        // comic_resource. It inserts only when none is found, which keeps one history row per
        // comic.
        ArrayList<save_web_comic> saved_comics = get_db_history();
        boolean is_saved = false;
        for(save_web_comic save_web_comic:saved_comics){
            if (save_web_comic.getComic_id().equals(comic.getComic_id()) && save_web_comic.getComic_resource().equals(comic.getComic_resource()))
            is_saved=true;
        }
        if(!is_saved){
            ContentValues values = new ContentValues();
            values.put("comic_resource", comic.getComic_resource());
            values.put("comic_id", comic.getComic_id());
            values.put("title", comic.getTitle());
            values.put("img_url", comic.getImg_url());
            values.put("chapter_count", comic.getChapter_count());
            values.put("position_count", comic.getPosition_count());
            SQLiteDatabase db = getWritableDatabase();
            db.insert(HISTORY_TABLE_NAME, null, values);
            db.close();
        }else{
            // An existing entry gets only its chapter and position progress refreshed; its stored
            // title and img_url stay as first saved.
            update_history(comic);
        }
    }

    //在数据库中删除历史记录
    public void delete_history(String comic_resource,String comic_id){
        SQLiteDatabase db = getWritableDatabase();
        // Removes every history row matching both the source and the id.
        db.delete(HISTORY_TABLE_NAME,"comic_resource=? and comic_id=?",new String[]{comic_resource,comic_id});
        db.close();
    }

    //在数据库中更新历史记录的进度信息
    public void update_history(save_web_comic comic){
        ContentValues values = new ContentValues();
        values.put("chapter_count", comic.getChapter_count());
        values.put("position_count", comic.getPosition_count());
        SQLiteDatabase db = getWritableDatabase();
        // Matches on the same comic_resource and comic_id pair used for duplicate detection in
        // create_history.
        db.update(HISTORY_TABLE_NAME,values,"comic_resource=? and comic_id=?",new String[]{comic.getComic_resource(),comic.getComic_id()});
        db.close();
    }

    //在数据中获取全部历史记录
    public ArrayList<save_web_comic> get_db_history(){

        // The query has no ORDER BY, so the list comes back in whatever order SQLite returns the
        // rows.
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(HISTORY_TABLE_NAME,null,null,null,null,null,null);
        ArrayList<save_web_comic> histories = new ArrayList<>();
        while(cursor.moveToNext()){
            save_web_comic comic = new save_web_comic();
            comic.setComic_id(cursor.getString(cursor.getColumnIndex("comic_id")));
            comic.setComic_resource(cursor.getString(cursor.getColumnIndex("comic_resource")));
            comic.setChapter_count(cursor.getString(cursor.getColumnIndex("chapter_count")));
            comic.setPosition_count(cursor.getString(cursor.getColumnIndex("position_count")));
            comic.setImg_url(cursor.getString(cursor.getColumnIndex("img_url")));
            comic.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            histories.add(comic);
        }
        cursor.close();
        db.close();
        return histories;
    }

    //在数据库中添加收藏漫画
    public void create_star(save_web_comic comic){
        // Same insert-or-update logic as create_history. Here the id comparison uses
        // Objects.equals, so a null comic_id on either side does not throw.
        ArrayList<save_web_comic> saved_comics = get_db_star();
        boolean is_saved = false;
        for(save_web_comic save_web_comic:saved_comics){
            if ((Objects.equals(save_web_comic.getComic_id(), comic.getComic_id())) && (save_web_comic.getComic_resource().equals(comic.getComic_resource())))
                is_saved=true;
        }
        if(!is_saved){
            ContentValues values = new ContentValues();
            values.put("comic_resource", comic.getComic_resource());
            values.put("comic_id", comic.getComic_id());
            values.put("title", comic.getTitle());
            values.put("img_url", comic.getImg_url());
            values.put("chapter_count", comic.getChapter_count());
            values.put("position_count", comic.getPosition_count());
            SQLiteDatabase db = getWritableDatabase();
            db.insert(STAR_TABLE_NAME, null, values);
            db.close();
        }else{
            update_star(comic);
        }
    }

    //在数据库中删除收藏漫画
    public void delete_star(String comic_resource,String comic_id){
        SQLiteDatabase db = getWritableDatabase();
        db.delete(STAR_TABLE_NAME,"comic_resource=? and comic_id=?",new String[]{comic_resource,comic_id});
        db.close();
    }

    //在数据库中更新收藏漫画的进度信息
    public void update_star(save_web_comic comic){
        ContentValues values = new ContentValues();
        values.put("chapter_count", comic.getChapter_count());
        values.put("position_count", comic.getPosition_count());
        SQLiteDatabase db = getWritableDatabase();
        db.update(STAR_TABLE_NAME,values,"comic_resource=? and comic_id=?",new String[]{comic.getComic_resource(),comic.getComic_id()});
        db.close();
    }

    //在数据库中获取所有的收藏漫画
    public ArrayList<save_web_comic> get_db_star(){
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(STAR_TABLE_NAME,null,null,null,null,null,null);
        ArrayList<save_web_comic> stars = new ArrayList<>();
        // Writes the row count here, and each title in the loop below, to standard output.
        System.out.println(cursor.getCount());
        while(cursor.moveToNext()){
            save_web_comic comic = new save_web_comic();
            comic.setComic_id(cursor.getString(cursor.getColumnIndex("comic_id")));
            comic.setComic_resource(cursor.getString(cursor.getColumnIndex("comic_resource")));
            comic.setChapter_count(cursor.getString(cursor.getColumnIndex("chapter_count")));
            comic.setPosition_count(cursor.getString(cursor.getColumnIndex("position_count")));
            comic.setImg_url(cursor.getString(cursor.getColumnIndex("img_url")));
            comic.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            stars.add(comic);
            System.out.println(comic.getTitle());
        }
        cursor.close();
        db.close();
        return stars;
    }

    //在缓存表中添加漫画的缓存信息
    public void create_db_cache(cache_comic cache_comic){
        // Inserts without checking for an existing cache_id. Duplicates are possible, and
        // delete_db_cache then removes all rows with that id at once.
        ContentValues values = new ContentValues();
        values.put("cache_id", cache_comic.getCache_id());
        values.put("cache_json", cache_comic.getCache_json());
        values.put("title", cache_comic.getTitle());
        values.put("chapter_count", cache_comic.getChapter_count());
        values.put("position_count", cache_comic.getPosition_count());
        values.put("start", cache_comic.getStart());
        values.put("end", cache_comic.getEnd());
        SQLiteDatabase db = getWritableDatabase();
        db.insert(CACHE_TABLE_NAME,null,values);
        db.close();
    }

    //在数据库中删除漫画的缓存表信息
    public void delete_db_cache(String id){
        SQLiteDatabase db = getWritableDatabase();
        db.delete(CACHE_TABLE_NAME,"cache_id=?",new String[]{id});
        db.close();
    }

    //在数据库中更新漫画的缓存表信息
    public void update_db_cache(cache_comic cache_comic){
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();

        // Only the reading progress changes; cache_json, title, start and end keep their inserted
        // values.
        values.put("chapter_count",cache_comic.getChapter_count());
        values.put("position_count", cache_comic.getPosition_count());
        db.update(CACHE_TABLE_NAME,values,"cache_id=?",new String[]{cache_comic.getCache_id()});
        db.close();
    }

    //获取数据库中所有的漫画的缓存表信息
    public ArrayList<cache_comic> get_db_cache(){
        ArrayList<cache_comic> cache_comics = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(CACHE_TABLE_NAME,null,null,null,null,null,null);
        while (cursor.moveToNext()){
            cache_comic cache_comic = new cache_comic();
            cache_comic.setCache_id(cursor.getString(cursor.getColumnIndex("cache_id")));
            cache_comic.setCache_json(cursor.getString(cursor.getColumnIndex("cache_json")));
            cache_comic.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            cache_comic.setChapter_count(cursor.getString(cursor.getColumnIndex("chapter_count")));
            cache_comic.setPosition_count(cursor.getString(cursor.getColumnIndex("position_count")));
            cache_comic.setStart(cursor.getString(cursor.getColumnIndex("start")));
            cache_comic.setEnd(cursor.getString(cursor.getColumnIndex("end")));
            cache_comics.add(cache_comic);
        }
        cursor.close();
        db.close();
        return cache_comics;
    }

    //获取软件版本信息
    public String get_app_version(){
        // Returns the compiled-in constant, not the app_version column stored in the config row.
        return APP_VERSION;
    }
}

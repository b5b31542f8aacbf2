/*
 * Keeps favourites (stars) and reading history in step between the local application_database and
 * the server. Each create, delete and update checks connectivity first, then builds a GET URL from
 * the locally stored user's admin and password, a resource@id key and, for adds, the comic
 * serialized by fastjson. It fires that request on a new thread without waiting and then writes
 * the same change to the local database. The list getters read only the local database.
 */
package com.zallalio.omnipotentcomic.ToolUtils;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.zallalio.omnipotentcomic.Beans.save_web_comic;
import com.zallalio.omnipotentcomic.Beans.user;

import java.util.ArrayList;

//收藏和历史记录相关的
//包括创建，删除，更新，以及列表获取

public class history_and_star_tool {

    //收藏夹

    //创建收藏夹条目
    public static void create_star(save_web_comic comic, Context context){
        // The whole body shares one catch. An exception while reading the user or building the URL
        // therefore skips the local database write below as well. Failures inside the background
        // thread do not affect that write.
        try {
            // When offline, no request is queued or retried. Only the local row changes, so the
            // server never receives this star.
            if (new net_tool_util().is_network_connected(context)) {
                user user = user_tool.get_user(code_tool.get_identify_code(), context);
                // The key joins resource and id with @; resource "mh" and id "42" give "mh@42".
                // Before url_encode, the JSON has &, { and } swapped for *, ( and ).
                String url = String.format(web_request_config.host_address + "AddUserStar?admin=%s&password=%s&star_id=%s&star_json=%s",net_tool_util.url_encode(user.getAdmin()),net_tool_util.url_encode(user.getPassword()),net_tool_util.url_encode(comic.getComic_resource() + "@" + comic.getComic_id()),net_tool_util.url_encode(JSONObject.toJSONString(comic).replace("&","*").replace("{","(").replace("}",")")));
                // The request runs on its own thread and its result is discarded. The local write
                // below does not wait for the server and never learns whether the request
                // succeeded.
                new Thread(() -> {
                    try {
                        new net_tool_util().get_data_by_get(url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }).start();
            }
            // A new database helper is opened for each call and closed right after, so nothing is
            // cached between calls.
            application_database db_controller = new application_database(context);
            db_controller.create_star(comic);
            db_controller.close();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    //删除收藏夹条目
    public static void delete_star(String comic_resource,String id,Context context){
        try {
            if (new net_tool_util().is_network_connected(context)) {
                user user = user_tool.get_user(code_tool.get_identify_code(), context);
                // Deletion sends only the resource@id key, built the same way as in create_star,
                // so it must match the key sent when the star was added.
                String url = String.format(web_request_config.host_address + "DeleteUserStar?admin=%s&password=%s&star_id=%s",net_tool_util.url_encode(user.getAdmin()),net_tool_util.url_encode(user.getPassword()),net_tool_util.url_encode(comic_resource + "@" + id));
                new Thread(() -> {
                    try {
                        new net_tool_util().get_data_by_get(url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }).start();
            }
            application_database db_controller = new application_database(context);
            // The local row is removed by the same resource and id pair even when offline.
            db_controller.delete_star(comic_resource, id);
            db_controller.close();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    //更新收藏夹
    public static void update_star(save_web_comic comic,Context context){
        try {
            application_database db_controller = new application_database(context);

            // The comic counts as starred only if a local entry matches both id and resource.
            // Matching on id alone could pick an entry from another resource.
            ArrayList<save_web_comic> star_list = db_controller.get_db_star();
            boolean is_star = false;
            // The loop does not stop at the first match; it visits and prints every entry.
            for (save_web_comic star_comic : star_list){
                System.out.println(star_comic.getTitle());
                if (star_comic.getComic_id().equals(comic.getComic_id()) && star_comic.getComic_resource().equals(comic.getComic_resource())){
                    is_star = true;
                }
            }

            // An unstarred comic is left untouched both locally and on the server, so updating
            // never creates a star.
            if (is_star) {
                if (new net_tool_util().is_network_connected(context)) {
                    user user = user_tool.get_user(code_tool.get_identify_code(), context);
                    // Updating sends exactly the same AddUserStar request as create_star, with the
                    // full swapped JSON.
                    String url = String.format(web_request_config.host_address + "AddUserStar?admin=%s&password=%s&star_id=%s&star_json=%s",net_tool_util.url_encode(user.getAdmin()),net_tool_util.url_encode(user.getPassword()),net_tool_util.url_encode(comic.getComic_resource() + "@" + comic.getComic_id()),net_tool_util.url_encode(JSONObject.toJSONString(comic).replace("&","*").replace("{","(").replace("}",")")));
                    new Thread(() -> {
                        try {
                            new net_tool_util().get_data_by_get(url);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }).start();
                }
                // The local update happens after the request is launched, whether or not the
                // network is connected.
                db_controller.update_star(comic);
                System.out.println(comic.getTitle());
            }
            // Reached on both branches of is_star.
            db_controller.close();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    //获取数据库收藏列表
    public static ArrayList<save_web_comic> get_star(Context context){
        // There is no try here, so database exceptions reach the caller, unlike the write methods,
        // which print and swallow them.
        application_database db_controller = new application_database(context);
        ArrayList<save_web_comic> star_list = db_controller.get_db_star();
        db_controller.close();
        return star_list;
    }




    //历史

    //创建历史条目
    public static void create_history(save_web_comic comic, Context context){
        // Same flow as create_star, but against the history endpoints and the history table.
        try {
            if (new net_tool_util().is_network_connected(context)) {
                user user = user_tool.get_user(code_tool.get_identify_code(), context);
                // History uses the history_id and history_json parameters, with the same
                // resource@id key and character swap.
                String url = String.format(web_request_config.host_address + "AddUserHistory?admin=%s&password=%s&history_id=%s&history_json=%s",net_tool_util.url_encode(user.getAdmin()),net_tool_util.url_encode(user.getPassword()),net_tool_util.url_encode(comic.getComic_resource() + "@" + comic.getComic_id()),net_tool_util.url_encode(JSONObject.toJSONString(comic).replace("&","*").replace("{","(").replace("}",")")));
                new Thread(() -> {
                    try {
                        new net_tool_util().get_data_by_get(url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }).start();
            }

            application_database db_controller = new application_database(context);
            db_controller.create_history(comic);
            db_controller.close();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    //删除历史条目
    public static void delete_history(String comic_resource,String id,Context context){
        try {
            if (new net_tool_util().is_network_connected(context)) {
                user user = user_tool.get_user(code_tool.get_identify_code(), context);
                // Only the resource@id key is sent; locally the row is matched by the same
                // resource and id.
                String url = String.format(web_request_config.host_address + "DeleteUserHistory?admin=%s&password=%s&history_id=%s",net_tool_util.url_encode(user.getAdmin()),net_tool_util.url_encode(user.getPassword()),net_tool_util.url_encode(comic_resource + "@" + id));
                new Thread(() -> {
                    try {
                        new net_tool_util().get_data_by_get(url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }).start();
            }
            application_database db_controller = new application_database(context);
            db_controller.delete_history(comic_resource,id);
            db_controller.close();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    //更新历史条目
    public static void update_history(save_web_comic comic,Context context){
        try {
            // Unlike update_star, this does not check that the comic is already in history. The
            // add request and update_history run for any comic.
            if (new net_tool_util().is_network_connected(context)) {
                user user = user_tool.get_user(code_tool.get_identify_code(), context);
                // This sends exactly the request create_history sends.
                String url = String.format(web_request_config.host_address + "AddUserHistory?admin=%s&password=%s&history_id=%s&history_json=%s",net_tool_util.url_encode(user.getAdmin()),net_tool_util.url_encode(user.getPassword()),net_tool_util.url_encode(comic.getComic_resource() + "@" + comic.getComic_id()),net_tool_util.url_encode(JSONObject.toJSONString(comic).replace("&","*").replace("{","(").replace("}",")")));
                new Thread(() -> {
                    try {
                        new net_tool_util().get_data_by_get(url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }).start();
            }
            application_database db_controller = new application_database(context);
            db_controller.update_history(comic);
            db_controller.close();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    //获取数据库历史列表
    public static ArrayList<save_web_comic> get_history(Context context){
        // Reads only the local table; server history is never fetched here.
        application_database db_controller = new application_database(context);
        ArrayList<save_web_comic> history_list = db_controller.get_db_history();
        db_controller.close();
        return history_list;
    }

}

/*
 * User account operations: creating the device's user, registration, login state and VIP status.
 * Server calls use net_tool_util.get_data_by_get directly on the calling thread. They expect a
 * JSON reply whose code field is "200", and only then is the matching change written to
 * application_database. Each local read or write opens a new database helper and closes it.
 * get_is_vip combines both, asking the server only when the local login flag is set.
 */
package com.zallalio.omnipotentcomic.ToolUtils;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.zallalio.omnipotentcomic.Beans.user;
import com.zallalio.omnipotentcomic.Beans.user_admin;
import com.zallalio.omnipotentcomic.Beans.vip;

//用户相关工具：本地用户数据以及服务器用户接口
public class user_tool {

    //创建新用户
    //需要当前设备数据
    public static boolean create_user(Context context, String code, String android_version, String device_id) {
        // Opened before the try so that both the success path and the fall-through after a failure
        // can close it.
        application_database db_controller = new application_database(context);
        try {
            // Two requests run in sequence: the device's IP is fetched first so it can be sent
            // with the create call.
            String get_ip = new net_tool_util().get_data_by_get(web_request_config.host_address + "GetIP");
            JSONObject ip_json = JSONObject.parseObject(get_ip);
            String ip = ip_json.getString("IP");
            // The app version comes from the local database.
            String url = String.format(web_request_config.host_address + "CreateUser?code=%s&android_version=%s&device_ID=%s&IP=%s&app_version=%s",code,android_version,device_id,ip,db_controller.get_app_version());
            String data = new net_tool_util().get_data_by_get(url);

            JSONObject getUser_json = JSONObject.parseObject(data);
            // A reply other than 200, or a missing code field (its NullPointerException is caught
            // below), returns false and creates no local user row.
            if (getUser_json.getString("code").equals("200")){
                db_controller.create_db_user(code);
                db_controller.close();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        db_controller.close();
        return false;
    }

    //获取创建用户信息
    //只在本地
    public static user get_user(String code, Context context) {
        try {
            application_database db_controller = new application_database(context);
            // On an exception a freshly constructed user is returned instead, so the exception
            // never reaches callers.
            user user = db_controller.get_db_user(code);
            db_controller.close();
            return user;
        }
        catch (Exception e){
            e.printStackTrace();
            return  new user();
        }
    }

    //新用户是否创建成功
    public static boolean is_created_db_user(String code,Context context) {
        // A user counts as created when its uuid is set.
        return get_user(code, context).getUuid() != null;
    }

    //创建新用户数据库信息
    public static void create_db_user(String code,Context context){
        application_database db_controller = new application_database(context);
        db_controller.create_db_user(code);
        db_controller.close();
    }

    //用户注册，需要当前设备标识码
    public static boolean user_register(String code,user_admin admin,Context context){
        try {
            // The code identifies the device; admin, password and name are URL-encoded.
            String url = String.format(web_request_config.host_address + "UserRegister?code=%s&admin=%s&password=%s&name=%s",code,net_tool_util.url_encode(admin.getAdmin()),net_tool_util.url_encode(admin.getPassword()),net_tool_util.url_encode(admin.getName()));
            String data = new net_tool_util().get_data_by_get(url);
            JSONObject jsonObject = JSONObject.parseObject(data);
            // The local registration is recorded only after the server accepts it.
            if (jsonObject.getString("code").equals("200")){
                application_database db_controller = new application_database(context);
                db_controller.user_db_register(code,admin);
                db_controller.close();
                return true;
            }
            else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    //登录状态获取
    public static boolean is_login(String code,Context context){
        application_database db_controller = new application_database(context);
        boolean is_login = db_controller.is_db_login(code);
        db_controller.close();
        return is_login;
    }

    //退出登录
    public static void user_logout(String uuid, Context context){
        application_database db_controller = new application_database(context);
        db_controller.user_db_logout(uuid);
        db_controller.close();
    }

    //VIP状态

    //本地写入
    public static void set_db_vip(String uuid, Context context, vip vip){
        application_database db_controller = new application_database(context);
        db_controller.set_db_vip(uuid,vip);
        db_controller.close();
    }

    //本地读取
    public static vip get_db_vip(String uuid, Context context){
        application_database db_controller = new application_database(context);
        vip vip;
        vip = db_controller.get_db_vip(uuid);
        db_controller.close();
        return vip;
    }

    //信息构建
    public static void get_is_vip(String code, Context context){
        try {
            user user = get_user(code, context);
            // When logged in, the server is asked. When logged out, a fixed non-VIP record is
            // stored without any request.
            if (is_login(code,context)) {
                String url = String.format(web_request_config.host_address + "GetIsVIP?admin=%s&password=%s",net_tool_util.url_encode(user.getAdmin()),net_tool_util.url_encode(user.getPassword()));
                String data = new net_tool_util().get_data_by_get(url);
                JSONObject json = JSONObject.parseObject(data);
                // A non-200 reply leaves the stored VIP record unchanged.
                if (json.getString("code").equals("200")) {
                    vip v = new vip(json.getBoolean("Is_VIP"), json.getString("VIP_Type"), json.getString("VIP_TimeOut"));
                    // Stored under the code, which set_db_vip receives as its uuid argument.
                    set_db_vip(code, context, v);
                }
            }
            else {
                // The placeholder sets VIP to false, with the texts for "no plan" and "not logged
                // in".
                vip v = new vip(false,"无套餐","未登录");
                set_db_vip(code, context, v);
            }
        }
        catch (Exception ignored){
            ignored.printStackTrace();
        }
    }

    //设置登录，注册
    public static void set_db_register(String uuid,user_admin admin,Context context){
        // Writes the registration locally only, without contacting the server; user_register is
        // the variant that asks the server first.
        application_database db_controller = new application_database(context);
        db_controller.user_db_register(uuid,admin);
        db_controller.close();
    }




}

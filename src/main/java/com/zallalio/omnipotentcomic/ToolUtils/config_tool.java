/*
 * Wraps application_database's config methods, each opening and closing its own helper instance.
 * get_is_created reads the config back and counts it as created when an app version is present.
 */
package com.zallalio.omnipotentcomic.ToolUtils;

import android.content.Context;

import com.zallalio.omnipotentcomic.Beans.app_config;

/**
 负责创建，获取软件的配置信息
 */

public class config_tool {

    public static void create_config(String shape,Context context){//手机屏幕类型，正方形屏幕（square）默认不使用新界面
        application_database application_database = new application_database(context);
        application_database.create_config(shape);
        application_database.close();
    }

    public static app_config get_config(Context context){//获取软件的配置详情
        application_database application_database = new application_database(context);
        app_config config = application_database.get_config();
        application_database.close();
        return config;
    }

    public static boolean get_is_created(Context context){//判断是否创建软件的配置信息
        // get_config sets the app version from the constant whenever a row is read. A null here
        // therefore comes from the fallback bean returned when no config row exists.
        return get_config(context).getApp_version() != null;
    }

    public static void set_config(Context context,app_config config){//设定软件的配置信息
        application_database application_database = new application_database(context);
        application_database.set_config(config);
        application_database.close();
    }
}

/*
 * Builds the app's fixed storage paths as static strings under the external storage directory. The
 * root is computed once, when the class loads. Each path nests in the one before it; for example,
 * the cache root is root_path/omnipotent_comic/cached_images.
 */
package com.zallalio.omnipotentcomic.ToolUtils;

import android.os.Environment;

import java.io.File;

/**
 程序文件存放路径的配置类，文件路径的变量可以交给文件操作工具类使用
 */

public class application_path_config {
    public static final String root_path = Environment.getExternalStorageDirectory().toString() + File.separator + "omnipotent_applications";//大程序下所有小程序的根目录
    public static final String root_application_path = root_path + File.separator + "omnipotent_comic";//本小程序的根目录
    public static final String identify_code_path = root_application_path + File.separator + "identify_code";//认证代码的目录
    public static final String identify_code_file_path = identify_code_path + File.separator + "identify_code.zhycode";//认证代码的文件
    public static final String cache_root_path = root_application_path + File.separator + "cached_images";//缓存的根目录
}

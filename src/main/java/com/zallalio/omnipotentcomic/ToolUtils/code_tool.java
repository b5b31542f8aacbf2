/*
 * Makes random numeric codes and VIP ids, and converts identify codes to and from UTF-8 Base64
 * text. It reads the stored code from the identify code file if that file exists.
 */
package com.zallalio.omnipotentcomic.ToolUtils;

import android.util.Base64;

import java.io.File;
import java.nio.charset.StandardCharsets;

/**
 识别码相关的生成与转换
 */

public class code_tool {

    //生成一个随机数
    public static String get_random_code(){
        // Math.random() is in [0,1), so this yields a whole number from 0 to 999999998, written
        // without leading zeros.
        return String.valueOf((long) (Math.random() * 999999999));
    }

    //得到识别码的Base64的字符串
    public static String get_string_base64(String identity) {

        // Base64.DEFAULT adds a line break to the output.
        return Base64.encodeToString(identity.getBytes(StandardCharsets.UTF_8),Base64.DEFAULT);
    }

    //将Base64的字符串转为识别码
    public static String get_base64_String(String code){
        return new String(Base64.decode(code,Base64.DEFAULT),StandardCharsets.UTF_8);
    }

    //从识别码文件中读取识别码
    public static String get_identify_code(){
        if(new File(application_path_config.identify_code_file_path).exists()){
            return get_base64_String(file_tool.get_word_by_path(application_path_config.identify_code_file_path));
        }else{
            return "";
        }
    }

    //根据套餐类型，得到一个相对应的id
    public static String get_vip_id(int vip){
        // left is 0–98 and right is 0–9998. A left below 10 is replaced by 47, so left always has
        // two digits. Example: vip 2 with left 5 and right 302 gives "47" + '1' + "302" =
        // "471302".
        int left = (int) (Math.random() * 99);
        int right = (int) (Math.random() * 9999);
        if(left<10){
            left = 47;
        }
        switch (vip){
            case 1:return String.valueOf(left) + '3' + right;
            case 2:return String.valueOf(left) + '1' + right;
            case 3:return String.valueOf(left) + '9' + right;
        }
        // Any vip value other than 1, 2 or 3 returns only the random right part.
        return String.valueOf(right);
    }
}

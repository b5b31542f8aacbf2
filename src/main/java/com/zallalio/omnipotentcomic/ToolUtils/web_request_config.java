package com.zallalio.omnipotentcomic.ToolUtils;

//网络请求配置
public class web_request_config {

    //网络请求超时时间，单位为秒
    public static int time_out = 40;

    //主机地址
    public static String host_address = "http://comic-server.example:8080/OmnipotentComicServer/";

}

/*
 * Application subclass holding app-wide settings read by the image views and network code: image
 * and cache rates, screen width, and one shared OkHttpClient. Each getter loads its value on first
 * use and caches it in a field.
 */
package com.zallalio.omnipotentcomic.ToolUtils;

import android.app.Application;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class signal_config extends Application {

    //压缩倍率
    int image_rate = -1;
    /**
     * -1 means not loaded yet; the first getter call parses the stored string.
     */
    int cache_rate = -1;

    //屏幕宽度
    int screen_width = 374;

    //网络请求
    OkHttpClient client;

    public void set_screen_width(int screen_width){
        // Zero is ignored, so an unmeasured width cannot replace the 374 default.
        if (screen_width != 0){
            this.screen_width = screen_width;
        }
    }

    public int get_screen_width(){
        return screen_width;
    }

    public int get_image_rate(){
        if (image_rate != -1){
            return image_rate;
        }
        String image_qualify = config_tool.get_config(this).getImage_qualify();
        // A non-numeric setting makes parseInt throw and leaves the -1 marker, so the next call
        // tries again.
        image_rate = Integer.parseInt(image_qualify);
        return image_rate;
    }
    public int get_cache_rate(){
        if (cache_rate != -1){
            return cache_rate;
        }
        String cache_qualify = config_tool.get_config(this).getCache_qualify();
        cache_rate = Integer.parseInt(cache_qualify);
        return cache_rate;
    }

    public OkHttpClient get_client(){
        if (client == null){
            // Built on the first call with time_out seconds for both connect and read, then
            // reused.
            client = new OkHttpClient.Builder()
                    .connectTimeout(web_request_config.time_out, TimeUnit.SECONDS)
                    .readTimeout(web_request_config.time_out, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }





}

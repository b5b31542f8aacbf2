/*
 * Wraps one shared OkHttp client for blocking GET requests that return either text or a decoded
 * Bitmap, plus a check for an active network. Both fetch methods close the response through
 * try-with-resources and turn any non-2xx status or thrown exception into null. Callers therefore
 * cannot tell a failed request from a failed decode, and they must run these calls off the main
 * thread because execute() blocks.
 */
package com.zallalio.omnipotentcomic.ToolUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

//网络请求工具:GET请求文本和图片,判断网络连接
public class net_tool_util {

    /**
     * A single static client is shared by every instance, so its connection pool is reused.
     * Connect and read timeouts are each web_request_config.time_out seconds, read once when the
     * class loads.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(web_request_config.time_out, TimeUnit.SECONDS)
            .readTimeout(web_request_config.time_out, TimeUnit.SECONDS)
            .build();

    //查询参数的值按UTF-8编码,null与String.format一样写作"null"
    public static String url_encode(Object value) {
        try {
            // URLEncoder uses form encoding, so "se&cret #1" becomes "se%26cret+%231": a space
            // turns into '+', and '&' and '#' are percent-escaped. Java guarantees UTF-8, so the
            // catch only wraps a checked exception.
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    //GET请求,返回响应内容,请求失败时返回null
    public String get_data_by_get(String url) {
        // execute() blocks the caller until the response arrives or a timeout ends the call.
        try (Response response = client.newCall(new Request.Builder().url(url).get().build()).execute()) {
            // A 404 or 500 gives null, the same as a network error.
            return response.isSuccessful() ? response.body().string() : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    //GET请求图片,按压缩倍率qualify解码为Bitmap,失败时返回null
    public Bitmap get_bytes_by_get(String url, int qualify) {
        try (Response response = client.newCall(new Request.Builder().url(url).get().build()).execute()) {
            if (!response.isSuccessful()) {
                return null;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // RGB_565 takes 2 bytes per pixel and has no alpha, half the memory of ARGB_8888.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            // inSampleSize divides each dimension. With 2, a 1000x1600 image decodes to 500x800, a
            // quarter of the pixels. Values of 1 or less decode at full size.
            options.inSampleSize = qualify;
            byte[] bytes = response.body().bytes();
            // decodeByteArray returns null when the bytes are not an image, and this method passes
            // that null on.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    //判断是否有可用的网络连接
    public boolean is_network_connected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager, or no active network, gives false.
        NetworkInfo network_info = manager == null ? null : manager.getActiveNetworkInfo();
        return network_info != null && network_info.isConnected();
    }
}

/*
 * General image view that downloads an image on a background thread, shrinks it, and shows it
 * through a Handler. A loading drawable shows meanwhile, and a damage drawable replaces it on any
 * failure. setImageURL reads the sample rate from the signal_config Application and decodes with
 * options cached on the view. It then applies up to three fixed downscaling steps and posts the
 * bitmap or an error code. Unlike read_web_image_view, this view leaves its size to its layout.
 */
package com.zallalio.omnipotentcomic.ToolUtils;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import com.alexvasilkov.gestures.views.GestureImageView;
import com.zallalio.omnipotentcomic.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

//在线图片加载器，方便复用

public class web_image_view extends GestureImageView {

    /**
     * Copied from signal_config on every download, but applied only when factory_option is first
     * built.
     */
    int press_rate;
    /**
     * Built once per view; later downloads reuse the first inSampleSize.
     */
    BitmapFactory.Options factory_option;

    /**
     * These are the codes the worker posts. The Handler shows the image only for GET_DATA_SUCCESS
     * and the damage drawable for the others.
     */
    public static final int GET_DATA_SUCCESS = 1;
    public static final int NETWORK_ERROR = 2;
    public static final int SERVER_ERROR = 3;


    /**
     * Bound to the Looper of the thread constructing the view, so setImageBitmap runs there.
     */
    private final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            try {
                if (msg.what == GET_DATA_SUCCESS) {
                    Bitmap bitmap = (Bitmap) msg.obj;
                    web_image_view.this.setImageBitmap(bitmap);
                } else {
                    web_image_view.this.setImageDrawable(getContext().getDrawable(R.drawable.image_damage));
                }
            }
            catch (Exception e){
                web_image_view.this.setImageDrawable(getContext().getDrawable(R.drawable.image_damage));
            }
        }
    };

    public web_image_view(Context context) {
        super(context);
    }

    public web_image_view(Context context, AttributeSet set) {
        super(context, set);
    }

    public web_image_view(Context context, AttributeSet set, int defStyle) {
        super(context, set, defStyle);
    }

    public void setImageURL(String path, Application application) {
        new Thread() {
            public void run() {
                try {
                    signal_config signal_config = (signal_config) application;
                    URL url = new URL(path);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    conn.setConnectTimeout(10000);
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        Bitmap bitmap;
                        press_rate = signal_config.get_image_rate();
                        //已经生成了 , 就不需要再生成 , 减少资源消耗
                        if (factory_option == null){
                            factory_option = new BitmapFactory.Options();
                            factory_option.inPreferredConfig = Bitmap.Config.RGB_565;
                            factory_option.inSampleSize = press_rate;
                        }
                        InputStream inputStream = conn.getInputStream();
                        try {
                            // Decoded already downsampled by inSampleSize in RGB_565; the zero
                            // Rect only receives padding.
                            bitmap = BitmapFactory.decodeStream(inputStream, new Rect(0,0,0,0), factory_option);
                            try {
                                // The steps apply in order on the shrunk result. 4000 x 6000 (w x
                                // h) halves to 2000 x 3000, then quarters to 500 x 750, and the /8
                                // step is skipped. 1000 x 1500 only halves to 500 x 750.
                                if (bitmap.getHeight() > 700 && bitmap.getWidth() > 400) {
                                    bitmap = Bitmap.createScaledBitmap(bitmap , bitmap.getWidth()/2, bitmap.getHeight()/2, true);
                                }
                                if (bitmap.getHeight() > 1300 && bitmap.getWidth() > 900) {
                                    bitmap = Bitmap.createScaledBitmap(bitmap , bitmap.getWidth()/4, bitmap.getHeight()/4, true);
                                }
                                if (bitmap.getHeight() > 2000 && bitmap.getWidth() > 1600) {
                                    bitmap = Bitmap.createScaledBitmap(bitmap , bitmap.getWidth()/8, bitmap.getHeight()/8, true);
                                }
                            } catch (Exception e) {
                                // 无法压缩时返回原始图片

                            }

                            // A null decode throws in the scaling block, which absorbs it, and
                            // arrives here as null.
                            Message msg = Message.obtain();
                            msg.obj = bitmap;
                            //无法解码时显示损坏图片
                            msg.what = bitmap != null ? GET_DATA_SUCCESS : SERVER_ERROR;
                            handler.sendMessage(msg);
                        }
                        catch (Exception e) {
                            // Other decode errors also report SERVER_ERROR, and the stream is
                            // still closed afterwards.
                            handler.sendEmptyMessage(SERVER_ERROR);
                        }
                        inputStream.close();
                    } else {
                        handler.sendEmptyMessage(SERVER_ERROR);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(NETWORK_ERROR);
                }
            }
        }.start();
        // Set right away on the caller's thread; the Handler replaces it once the worker's message
        // is processed.
        setImageDrawable(getContext().getDrawable(R.drawable.image_load_image));

    }



}

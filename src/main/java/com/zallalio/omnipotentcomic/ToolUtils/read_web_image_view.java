/*
 * Reading-mode image view that downloads a page on a background thread, shrinks it, and hands it
 * to a Handler that sizes the view to the screen width. setImageURL shows a loading drawable at
 * once. A worker then fetches over HttpURLConnection, decodes with options built from the
 * application's image rate, and posts either the bitmap or an error code. The Handler shows the
 * image or a damage drawable. The Application passed in must be a signal_config, which supplies
 * both the sample rate and the screen width.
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

//在线网络图片加载器,阅读模式下的

//压缩倍率
//屏幕宽度
public class read_web_image_view extends GestureImageView {

    /**
     * Holds the last sample rate read from signal_config; it is -1 until the first download.
     */
    int press_rate = -1;
    /**
     * Static, so every instance shares one width. Each download overwrites it with the
     * application's screen width before posting; 372 applies only until then.
     */
    public static int SCREEN_WIDTH = 372;
    /**
     * Built on the first download and reused afterwards. Later downloads keep the first
     * inSampleSize even if the configured rate changes.
     */
    BitmapFactory.Options factory_option;


    /**
     * These are the what codes the worker sends. The Handler treats only success specially and
     * shows the damage image for both error codes.
     */
    public static final int GET_DATA_SUCCESS = 1;
    public static final int NETWORK_ERROR = 2;
    public static final int SERVER_ERROR = 3;


    /**
     * Created with the no-argument constructor, it runs on the Looper of the thread that built the
     * view. The view changes in handleMessage therefore happen there, not on the download thread.
     */
    private final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == GET_DATA_SUCCESS) {
                try {
                    Bitmap bitmap = (Bitmap) msg.obj;
                    float height = bitmap.getHeight();
                    float width = bitmap.getWidth();
                    // Height over width keeps the aspect ratio. An 800 x 1200 bitmap gives 1.5, so
                    // with SCREEN_WIDTH 1080 the view becomes 1080 x 1620.
                    float bitmap_rate = height / width;

                    //将bitmap放置到view中 , 然后主动更改大小 , 使得控件对齐屏幕
                    read_web_image_view.this.getLayoutParams().width = SCREEN_WIDTH;
                    read_web_image_view.this.getLayoutParams().height = (int) (SCREEN_WIDTH * bitmap_rate);
                    read_web_image_view.this.setImageBitmap(bitmap);
                    read_web_image_view.this.setBackground(getContext().getDrawable(R.color.black));
                }
                catch (Exception e){
                    // Any failure, such as a null bitmap from a failed decode or absent layout
                    // params, falls back to the damage drawable.
                    read_web_image_view.this.setImageDrawable(getContext().getDrawable(R.drawable.image_damage));
                }
            } else {
                read_web_image_view.this.setImageDrawable(getContext().getDrawable(R.drawable.image_damage));
            }
        }
    };

    public read_web_image_view(Context context) {
        super(context);
    }

    public read_web_image_view(Context context, AttributeSet set) {
        super(context, set);
    }

    public read_web_image_view(Context context, AttributeSet set, int defStyle) {
        super(context, set, defStyle);
    }

    //获取网络资源
    public void setImageURL(String path, Application application) {
        // Each call starts a plain Thread and nothing cancels an earlier download. With repeated
        // calls, the last message to arrive wins.
        new Thread() {
            public void run() {
                try {
                    // Requires the Application to be a signal_config.
                    signal_config signal_config = (signal_config) application;
                    URL url = new URL(path);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    // Only the connect timeout is set; reads use the connection's default.
                    conn.setConnectTimeout(10000);
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        Bitmap bitmap;
                        //压缩系数
                        press_rate = signal_config.get_image_rate();
                        //已经生成了 , 就不需要再生成 , 减少资源消耗
                        if (factory_option == null){
                            factory_option = new BitmapFactory.Options();
                            factory_option.inPreferredConfig = Bitmap.Config.RGB_565;
                            // inSampleSize downsamples during decoding; a rate of 2 halves each
                            // side. RGB_565 stores 2 bytes per pixel instead of 4.
                            factory_option.inSampleSize = press_rate;
                        }
                        InputStream inputStream = conn.getInputStream();
                        try {
                            // The zero Rect is decodeStream's outPadding argument and does not
                            // crop the image.
                            bitmap =  BitmapFactory.decodeStream(inputStream, new Rect(0,0,0,0), factory_option);
                            //解决由于放大和压缩或导致的图片长宽与屏幕宽高不匹配
                            //屏幕宽度从application中获取
                            SCREEN_WIDTH = signal_config.get_screen_width();

                            try {

                                // The two steps run in order on the already shrunk bitmap. 1200 x
                                // 2400 (w x h) becomes 400 x 800 and stops. The /5 step needs a
                                // bitmap still above 1600 x 2000 after /3: 6000 x 7200 gives 2000
                                // x 2400 and then 400 x 480.
                                if (bitmap.getHeight() > 1300 && bitmap.getWidth() > 900) {
                                    bitmap = Bitmap.createScaledBitmap(bitmap , bitmap.getWidth()/3, bitmap.getHeight()/3, true);
                                }
                                if (bitmap.getHeight() > 2000 && bitmap.getWidth() > 1600) {
                                    bitmap = Bitmap.createScaledBitmap(bitmap , bitmap.getWidth()/5, bitmap.getHeight()/5, true);
                                }
                            } catch (Exception e) {
                                // 无法压缩时返回原始图片

                            }

                            // A null decode throws in the scaling block, which absorbs it. The
                            // Handler then receives null under the success code.
                            Message msg = Message.obtain();
                            msg.obj = bitmap;
                            msg.what = GET_DATA_SUCCESS;
                            handler.sendMessage(msg);
                        }
                        catch (Exception e) {
                            // Decode errors report SERVER_ERROR. Because this catch absorbs them,
                            // the stream is still closed below.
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
        // Runs on the caller's thread before the download finishes. The loading drawable appears
        // immediately and is later replaced by the Handler.
        setImageDrawable(getContext().getDrawable(R.drawable.image_load_image));

    }



}

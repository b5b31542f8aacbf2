/*
 * Downloads a range of a comic's chapters into local storage and records the result. onCreate
 * reads the chapter range and settings, ties both exit controls to a shared AtomicBoolean, and
 * hands the work to cache_chapters on an eight-thread pool. cache_chapters fetches the comic info
 * and saves the cover. It then selects chapters by 1-based position and, for each one, fetches its
 * image URLs, downloads them on the same pool, retries failures once and appends a page map to a
 * shared JSON array. The array is saved through cache_tool and is_done is set only after that;
 * failing requests open tip_activity instead.
 */
package com.zallalio.omnipotentcomic.Activitys;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.zallalio.omnipotentcomic.Beans.cache_comic;
import com.zallalio.omnipotentcomic.Beans.cache_fail_comic;
import com.zallalio.omnipotentcomic.Beans.comic_chapter;
import com.zallalio.omnipotentcomic.R;
import com.zallalio.omnipotentcomic.RecyclableActivitys.tip_activity;
import com.zallalio.omnipotentcomic.ToolUtils.application_path_config;
import com.zallalio.omnipotentcomic.ToolUtils.cache_tool;
import com.zallalio.omnipotentcomic.ToolUtils.code_tool;
import com.zallalio.omnipotentcomic.ToolUtils.config_tool;
import com.zallalio.omnipotentcomic.ToolUtils.file_tool;
import com.zallalio.omnipotentcomic.ToolUtils.net_tool_util;
import com.zallalio.omnipotentcomic.ToolUtils.web_request_config;

import java.io.File;
import java.util.LinkedList;
import java.util.Map;
import java.util.Objects;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class cache_page extends AppCompatActivity {
    /**
     * Outcome of the comic info request: WARE means a reply was parsed but its code field was not
     * "200", ERROR means there was no reply or it could not be read.
     */
    enum info_result {
        SUCCESS,
        ERROR,
        WARE
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is chosen by the configured screen shape; any value other than "square" takes
        // the round layout.
        if (config_tool.get_config(this).getScreen_shape().equals("square")) {
            setContentView(R.layout.squ_cache_page);
        } else {
            setContentView(R.layout.cir_cache_page);
        }
        // The cache quality setting is stored as text and must parse as a decimal integer, or
        // parseInt throws here and the page fails to open; the value is passed unchanged to every
        // image download.
        int qualify = Integer.parseInt(config_tool.get_config(this).getCache_qualify());
        /*
        判断缓存是否完成
         */
        AtomicBoolean is_done = new AtomicBoolean(false);
        /*
        获取类型,ID和章节区间
         */
        String type = getIntent().getStringExtra("type");
        String id = getIntent().getStringExtra("id");
        // start and end are inclusive 1-based chapter positions; with no extras they default to 0
        // and 3, which selects the first three chapters because every position is at least 1.
        int start = getIntent().getIntExtra("start", 0);
        int end = getIntent().getIntExtra("end", 3);
        /*
         设置自定义toolbar
         */
        ActionBar action_bar = Objects.requireNonNull(getSupportActionBar());
        action_bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        action_bar.setCustomView(R.layout.both_tool_bar);
        TextView tool_bar_textview = findViewById(R.id.tool_bar_textview);
        Button tool_bar_back_button = findViewById(R.id.tool_bar_back_button);
        tool_bar_textview.setText("开始缓存");
        // Both the title text and the back button refuse to close the page until is_done is set,
        // which happens only after the cache record is stored; the failure paths close the page
        // themselves with finish.
        tool_bar_textview.setOnClickListener(v -> {
            if (is_done.get()) {
                finish();
            } else {
                Toast.makeText(this, "缓存完成前无法退出", Toast.LENGTH_SHORT).show();
            }
        });
        tool_bar_back_button.setOnClickListener(v -> {
            if (is_done.get()) {
                finish();
            } else {
                Toast.makeText(this, "缓存完成前无法退出", Toast.LENGTH_SHORT).show();
            }
        });
        /*
        获取各种控件
         */
        TextView cache_message_box = findViewById(R.id.cache_message_box);
        // cache_all_line counts chapters, while cache_current_line counts the pages of the chapter
        // being downloaded and doubles as the completion counter for that chapter.
        ProgressBar cache_current_line = findViewById(R.id.cache_current_line);
        ProgressBar cache_all_line = findViewById(R.id.cache_all_line);
        cache_message_box.setText("开始缓存");
        /*
        初始化一些用具
         */
        ExecutorService executor = Executors.newFixedThreadPool(8);
        // These queues and the JSON array are shared between the chapter job and its download
        // tasks, and are reused from chapter to chapter. Only the job takes from url_tmp_list;
        // fail_list is filled by the download tasks, so it is a concurrent queue.
        Queue<comic_chapter> chapter_list = new LinkedList<>();
        Queue<String> url_tmp_list = new LinkedList<>();
        Queue<cache_fail_comic> fail_list = new ConcurrentLinkedQueue<>();
        JSONArray json_array = new JSONArray();
        /*
        执行请求
         */
        executor.execute(() -> cache_chapters(cache_message_box, type, id, qualify, start, end, chapter_list, cache_all_line, url_tmp_list, fail_list, cache_current_line, executor, json_array, is_done));
    }

    /**
     * Runs on one pool thread for the whole job, so seven of the eight threads remain for page
     * downloads, and every view change is posted with runOnUiThread. Every branch of the switch
     * ends at the shutdown below, which lets already queued downloads finish but accepts no new
     * tasks.
     */
    public void cache_chapters(TextView cache_message_box, String type, String id, int qualify, int start, int end, Queue<comic_chapter> chapter_list, ProgressBar cache_all_line, Queue<String> url_tmp_list, Queue<cache_fail_comic> fail_list, ProgressBar cache_current_line, ExecutorService executor, JSONArray json_array, AtomicBoolean is_done) {
        info_result request_result = info_result.SUCCESS;
        runOnUiThread(() -> cache_message_box.setText("正在获取章节ID"));
        String formatted_url = String.format(web_request_config.host_address + "GetComicInfo?type=%s&id=%s", type, id);
        String json_data = new net_tool_util().get_data_by_get(formatted_url);
        try {
            if (json_data != null) {
                // A reply with no code field makes getString return null, so equals throws and the
                // catch below marks the request ERROR rather than WARE.
                if (!JSONObject.parseObject(json_data).getString("code").equals("200")) {
                    request_result = info_result.WARE;
                }
            } else {
                request_result = info_result.ERROR;
            }
        } catch (Exception e) {
            request_result = info_result.ERROR;
        }
        switch (request_result) {
            case SUCCESS:
                try {
                    runOnUiThread(() -> cache_message_box.setText("章节ID获取成功"));
                    net_tool_util util = new net_tool_util();
                    JSONObject object = JSONObject.parseObject(json_data).getJSONObject("data");
                    /*
                    创建文件夹
                     */
                    String dic_name = code_tool.get_random_code();
                    new File(application_path_config.cache_root_path + File.separator + dic_name).mkdir();
                    /*
                     下载封面图片
                     */
                    runOnUiThread(() -> cache_message_box.setText("正在下载封面图片"));
                    String cover_url = object.getString("cover");
                    android.graphics.Bitmap data = util.get_bytes_by_get(cover_url, qualify);
                    file_tool.down_img_to_path(data, application_path_config.cache_root_path + File.separator + dic_name, "Cover.jpg");
                    runOnUiThread(() -> cache_message_box.setText("封面图片下载完成"));
                    /*
                    获取start和end之内的章节
                     */
                    JSONArray character_array = JSONArray.parseArray(object.getString("characters"));
                    // index counts chapters from 1. Example: with ten chapters, start 2 and end 4,
                    // the loop keeps chapters 2, 3 and 4 in that order.
                    int index = 0;
                    // Only the toast and finish are posted here; this thread goes on, selects no
                    // chapters, and the check before the cache record is built skips saving it. A
                    // start equal to the chapter count still passes and caches just the last
                    // chapter.
                    if (start > character_array.size()) {
                        runOnUiThread(() -> {
                            Toast.makeText(this, "起始章节大于总章节,无法缓存", Toast.LENGTH_SHORT).show();
                            finish();
                        });
                    }
                    for (Object chapter : character_array) {
                        index += 1;
                        if (index >= start && index <= end) {
                            JSONObject chapter_object = JSONObject.parseObject(chapter.toString());
                            comic_chapter chapter_comic = new comic_chapter();
                            chapter_comic.setID(chapter_object.getString("ID"));
                            chapter_comic.setName(chapter_object.getString("name"));
                            chapter_comic.setType(chapter_object.getString("type"));
                            chapter_list.add(chapter_comic);
                        }
                    }
                    /*
                    正式的开始构建缓存
                     */
                    int all_length = chapter_list.size();
                    runOnUiThread(() -> cache_all_line.setMax(all_length));
                    for (int i = 0; i < all_length; i++) {
                        int finalI = i;
                        // Progress shows the chapter now in work, so the third of five chapters
                        // displays 3 before any of its pages are done.
                        runOnUiThread(() -> cache_all_line.setProgress(finalI + 1));
                        /*
                        创建章节文件夹
                         */
                        JSONObject json_object = new JSONObject();
                        String chapter_dic_name = code_tool.get_random_code();
                        // element reads the head of chapter_list without removing it; poll takes
                        // the same chapter off when its ID is needed below, so each pass handles
                        // the next chapter.
                        comic_chapter chapter = chapter_list.element();
                        // item_id stores the random chapter folder name, so the cached pages can
                        // be found again from the saved JSON.
                        json_object.put("item_id", chapter_dic_name);
                        json_object.put("name", chapter.getName());
                        runOnUiThread(() -> cache_message_box.setText(String.format("正在获取章节\n[%s]\n的图片列表", chapter.getName())));
                        new File(application_path_config.cache_root_path + File.separator + dic_name + File.separator + chapter_dic_name).mkdir();
                        /*
                        下载该章节的所有图片url
                         */
                        JSONObject chapter_items = JSONObject.parseObject(new net_tool_util().get_data_by_get(String.format(web_request_config.host_address + "GetChapterItemsByID?type=%s&chapterId=%s", type, chapter_list.poll().getID())));
                        // A chapter whose reply code is not "200" adds nothing to json_array; the
                        // else branch posts a tip and finish, and the loop still moves on to the
                        // next chapter on this thread.
                        if (chapter_items.getString("code").equals("200")) {
                            /*
                            构建url缓存
                             */
                            url_tmp_list.clear();
                            fail_list.clear();
                            for (Object inner_chapter : chapter_items.getJSONArray("data")) {
                                String url = JSONObject.parseObject(inner_chapter.toString()).getString("url");
                                url_tmp_list.add(url);
                            }
                            //下载任务并发写入
                            Map<String, String> tmp = new ConcurrentHashMap<>();
                            // tmp maps each page position, written as a decimal string, to its
                            // saved file name; the map is rebuilt for every chapter.
                            int inner_length = url_tmp_list.size();
                            cache_current_line.setProgress(0);
                            cache_current_line.setMax(inner_length);
                            runOnUiThread(() -> cache_message_box.setText(String.format("正在下载章节\n[%s]\n过程中不能退出或息屏", chapter.getName())));
                            // Each task is handed the next URL from the queue. page_index is the
                            // submission position and is used as the key in tmp.
                            for (int page = 0; page < inner_length; page++) {
                                int page_index = page;
                                String url = url_tmp_list.poll();
                                // Each task saves one page under a new random file name, and
                                // whether it succeeds or fails it adds one to cache_current_line,
                                // which the wait loop below relies on.
                                executor.execute(() -> {
                                    String image_name = code_tool.get_random_code() + ".jpg";
                                    boolean result = file_tool.down_img_to_path(util.get_bytes_by_get(url, qualify), application_path_config.cache_root_path + File.separator + dic_name + File.separator + chapter_dic_name, image_name);
                                    if (result) {
                                        tmp.put(String.valueOf(page_index), image_name);
                                    } else {
                                        fail_list.add(new cache_fail_comic(page_index, url));
                                    }
                                    runOnUiThread(() -> cache_current_line.setProgress(cache_current_line.getProgress() + 1));
                                });
                                // The 80 ms pause spaces out the submissions, so a chapter of 50
                                // pages takes at least 4 seconds just to queue.
                                Thread.sleep(80);
                            }
                            // Waits in 500 ms steps until every first-pass task has reported, that
                            // is until progress equals the page count set above.
                            while (true) {
                                if (cache_current_line.getProgress() == cache_current_line.getMax()) {
                                    break;
                                }
                                Thread.sleep(500);
                            }
                            /*
                            如果错误列表有内容,则进行重试
                             */
                            if (!fail_list.isEmpty()) {
                                // The size is taken once, and each failed page is retried exactly
                                // once; a second failure is recorded as "failed" under its page
                                // position instead of a file name.
                                int fail_length = fail_list.size();
                                for (int step = 0; step < fail_length; step++) {
                                    cache_fail_comic item = fail_list.poll();
                                    executor.execute(() -> {
                                        String image_name = code_tool.get_random_code() + ".jpg";
                                        boolean result = file_tool.down_img_to_path(util.get_bytes_by_get(item.getImg_url(), qualify), application_path_config.cache_root_path + File.separator + dic_name + File.separator + chapter_dic_name, image_name);
                                        if (result) {
                                            tmp.put(String.valueOf(item.getItem_id()), image_name);
                                        } else {
                                            tmp.put(String.valueOf(item.getItem_id()), "failed");
                                        }
                                    });
                                }
                                // Every page now ends with exactly one entry in tmp, so the wait
                                // ends when tmp holds inner_length keys. Example: 20 pages with 3
                                // first-pass failures leave 17 entries, and the three retries
                                // bring it to 20 whether they succeed or not.
                                while (true) {
                                    if (tmp.size() < inner_length) {
                                        Thread.sleep(500);
                                    } else {
                                        break;
                                    }
                                }
                                // Each chapter entry in json_array is an object holding item_id,
                                // name and the page map under data.
                                json_object.put("data", tmp);
                                json_array.add(json_object);
                            } else {
                                // With no failures every page already has a file name in tmp.
                                json_object.put("data", tmp);
                                json_array.add(json_object);
                            }
                        } else {
                            runOnUiThread(() -> {
                                Intent intent = new Intent();
                                intent.setClass(cache_page.this, tip_activity.class);
                                intent.putExtra("title", "漫画丢失");
                                intent.putExtra("info", "该漫画已下架,或者书源失效,可以尝试在偏好设置中更换书源再继续缓存");
                                intent.putExtra("image", R.drawable.search_empty_icon);
                                startActivity(intent);
                                finish();
                            });
                        }
                    }
                    /*
                    缓存完成后,构建缓存对象
                     */
                    if (start <= character_array.size()) {
                        // Reached only when start was within the chapter count; the record stores
                        // the comic folder name as cache id, the whole json_array as text, and the
                        // requested start and end as strings.
                        cache_comic cache = new cache_comic();
                        cache.setCache_id(dic_name);
                        cache.setCache_json(json_array.toJSONString());
                        cache.setTitle(JSONObject.parseObject(json_data).getJSONObject("data").getString("title"));
                        cache.setPosition_count("0");
                        cache.setChapter_count("0");
                        cache.setStart(String.valueOf(start));
                        cache.setEnd(String.valueOf(end));
                        /*
                        存储
                         */
                        cache_tool.create_cache(cache, this);
                        /*
                        将退出变量调为true
                         */
                        is_done.set(true);
                        // is_done is already set when this message is posted, so from here on
                        // either toolbar control closes the page.
                        runOnUiThread(() -> cache_message_box.setText(JSONObject.parseObject(json_data).getJSONObject("data").getString("title") + " 缓存完成"));
                    }
                    break;
                } catch (Exception e) {
                    // Any failure after the info request, such as a failed parse, a missing field
                    // or an interrupted sleep, lands here; folders and files written so far stay
                    // on disk, and the tip text tells the user where to clear them.
                    e.printStackTrace();
                    runOnUiThread(() -> {
                        Intent intent = new Intent();
                        intent.setClass(this, tip_activity.class);
                        intent.putExtra("title", "服务器无连接,缓存失败");
                        intent.putExtra("info", "漫画缓存需要较好的网络,你可以打开数据或Wi-Fi,再次缓存\n本次缓存失败,可以到[个人中心]页面,点击清除缓存释放缓存失败所占用的存储空间");
                        intent.putExtra("image", R.drawable.tip_bad_web);
                        startActivity(intent);
                    });
                    finish();
                }
                break;
            // The info request returned a code other than "200".
            case WARE:
                runOnUiThread(() -> {
                    Intent intent = new Intent();
                    intent.setClass(cache_page.this, tip_activity.class);
                    intent.putExtra("title", "漫画丢失");
                    intent.putExtra("info", "该漫画已下架,或者书源失效,可以尝试在偏好设置中更换书源");
                    intent.putExtra("image", R.drawable.search_empty_icon);
                    startActivity(intent);
                    finish();
                });
                break;
            // No reply, or one that could not be parsed; here finish is called from this thread
            // right after the tip activity is posted.
            case ERROR:
                runOnUiThread(() -> {
                    Intent intent = new Intent();
                    intent.setClass(cache_page.this, tip_activity.class);
                    intent.putExtra("title", "服务器无连接");
                    intent.putExtra("info", "漫画缓存需要较好的网络,你可以打开数据或Wi-Fi,再次缓存\n本次缓存失败,可以到[个人中心]页面,点击清除缓存释放缓存失败所占用的存储空间");
                    intent.putExtra("image", R.drawable.tip_bad_web);
                    startActivity(intent);
                });
                finish();
                break;
        }
        //缓存结束后释放线程池
        executor.shutdown();
    }
}

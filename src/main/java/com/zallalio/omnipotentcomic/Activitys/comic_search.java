/*
 * Shows either keyword search results or a ranking list of comics fetched from the server,
 * depending on the "load_type" extra. onCreate builds the toolbar and views, then submits one
 * request to a single-thread executor. The response is classified on the UI thread into a
 * search_result value, and a switch renders it. Success fills comic_item_list and binds a
 * comic_search_adapter whose clicks open comic_info. If the server answers from another source,
 * the list is still shown, and that source is saved into the app config. An error or an empty
 * result shows a message and opens tip_activity on top of this screen.
 */
package com.zallalio.omnipotentcomic.Activitys;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.mig35.carousellayoutmanager.CarouselLayoutManager;
import com.mig35.carousellayoutmanager.CarouselZoomPostLayoutListener;
import com.zallalio.omnipotentcomic.Beans.app_config;
import com.zallalio.omnipotentcomic.Beans.comic_item;
import com.zallalio.omnipotentcomic.R;
import com.zallalio.omnipotentcomic.RecyclableActivitys.tip_activity;
import com.zallalio.omnipotentcomic.RecyclerAdapters.comic_search_adapter;
import com.zallalio.omnipotentcomic.ToolUtils.config_tool;
import com.zallalio.omnipotentcomic.ToolUtils.net_tool_util;
import com.zallalio.omnipotentcomic.ToolUtils.web_request_config;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class comic_search extends AppCompatActivity {


    /**
     * Read only when load_type is not "search"; defaults to 0 when the extra is absent, and 0
     * selects the hot list instead of a category request.
     */
    int category_type;
    /**
     * Set only in search mode and URL-encoded into the ComicSearch request.
     */
    String keyword;
    /**
     * Holds "1" until a response's first item reports a type different from the configured source.
     * Only then is it overwritten, and the RESOURCE_CHANGE branch uses it for the toast, the click
     * extras and the saved config.
     */
    String change_comic_resource = "1";

    /**
     * Everything happens here: layout and toolbar setup, then one background request whose result
     * is handled by a lambda posted back to the UI thread.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //根据屏幕类型设置视图
        if (config_tool.get_config(this).getScreen_shape().equals("square")){
            // Both layouts must define the same view ids, because the findViewById calls below do
            // not check which layout was inflated.
            setContentView(R.layout.squ_comic_search);
        }else {
            setContentView(R.layout.cir_comic_search);

        }

        // Any value other than "search", including a missing extra, gives ranking mode; calling
        // equals on the literal avoids a NullPointerException when the extra is null.
        String load_type = getIntent().getStringExtra("load_type");
        if ("search".equals(load_type)){
            keyword = getIntent().getStringExtra("keyword");
        }
        else {
            category_type = getIntent().getIntExtra("category_type",0);
        }

        // One instance is captured by whichever task is submitted below.
        net_tool_util tool_util = new net_tool_util();

        //存储漫画项的数组
        ArrayList<comic_item> comic_item_list = new ArrayList<>();


        //获取当前的设定的搜索引擎
        String comic_resource = config_tool.get_config(this).getComic_resource();

        //自定义标题栏
        ActionBar actionBar = getSupportActionBar();
        // Throws if the activity theme provides no support action bar, so the custom toolbar
        // layout can rely on it existing.
        Objects.requireNonNull(actionBar);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);//定制ActionBar样式
        actionBar.setCustomView(R.layout.both_tool_bar);

        //获取标题view和按钮
        TextView title = findViewById(R.id.tool_bar_textview);
        Button back_button = findViewById(R.id.tool_bar_back_button);
        // The title reflects the mode: search results versus the ranking list.
        if ("search".equals(load_type)){
            title.setText("搜索结果");
        }else {
            title.setText("Top榜");
        }

        //返回按钮和标题的点击回调
        title.setOnClickListener(click->{
            // Tapping the title closes the screen just like the back button.
            finish();
        });
        back_button.setOnClickListener(click->{
            finish();
        });

        //获取上方提示文本
        TextView search_type_textview = findViewById(R.id.comic_search_type_tip_textview);
        //设置上方提示文本
        search_type_textview.setText(String.format("当前搜索引擎为:书源%s",comic_resource));


        //进度图标
        TextView comicSearchLoading = findViewById(R.id.comic_search_loading);
        // The progress bar and the loading text stay visible until the response switch hides them
        // or replaces the text.
        CircularProgressBar progressBar = findViewById(R.id.comic_search_progressbar);


        //漫画显示区视图
        RecyclerView comic_show_recyclerview = findViewById(R.id.comic_search_recyclerview);

        //创建线程池
        ExecutorService executorService = Executors.newSingleThreadExecutor();

        // The executor is shut down right after this if/else submits its single task; shutdown
        // still lets that queued task run, then the worker thread ends.
        if ("search".equals(load_type)){
            // The network call runs off the main thread; every view change is wrapped in
            // runOnUiThread.
            executorService.execute(()->{


                //请求URL
                String url = String.format(web_request_config.host_address+"ComicSearch?keyword=%s&type=%s",net_tool_util.url_encode(keyword),comic_resource);
                // A null result is treated below as a network failure, giving ERROR.
                String data = tool_util.get_data_by_get(url);
                //转换线程
                runOnUiThread(()->{
                    //存储搜索结果枚举
                    search_result result;
                    // Classification: code "200" plus a matching first-item type gives SUCCESS,
                    // "200" with another type gives RESOURCE_CHANGE, any other code gives EMPTY,
                    // and null data or any exception gives ERROR.
                    if (data != null){
                        //获得服务器响应内容后进行二次判断
                        try {
                            //将string转为json实例
                            JSONObject jsonObject = JSONObject.parseObject(data);
                            //判断搜索状态
                            if (jsonObject.getString("code").equals("200")){

                                //将data转为数组并获取其内元素以获得数据的类型
                                String type = JSONObject.parseObject(JSONArray.parseArray(jsonObject.getString("data")).getString(0)).getString("type");
                                // Only the first element's type is compared. For example, with
                                // source "2" configured and a first item of type "3", the result
                                // is RESOURCE_CHANGE and change_comic_resource becomes "3".
                                if (type.equals(comic_resource)){
                                    result = search_result.SUCCESS;
                                }
                                else {
                                    result = search_result.RESOURCE_CHANGE;
                                    //设置更换后的资源
                                    change_comic_resource = JSONObject.parseObject(JSONArray.parseArray(jsonObject.getString("data")).getString(0)).getString("type");
                                }
                            }
                            else {
                                //无结果
                                result = search_result.EMPTY;
                            }
                        }catch (Exception e){
                            // Reached when the body is not JSON or "code" is missing (null.equals
                            // throws). It is also reached when element 0 cannot be read, such as
                            // when "data" is empty; all of these become ERROR.
                            e.printStackTrace();
                            //错误
                            result = search_result.ERROR;
                        }

                    }
                    else {
                        //错误
                        result = search_result.ERROR;
                    }

                    //结果判断
                    switch (result){
                        // The hint and progress views are hidden before the list is shown. The
                        // list is cleared first, so its contents are exactly this response's
                        // items.
                        case SUCCESS:{
                            //获取是否启用新版ui
                            boolean isNewUi = config_tool.get_config(comic_search.this).isIs_new_ui();
                            //隐藏提示文本
                            search_type_textview.setVisibility(View.GONE);
                            //隐藏进度条
                            comicSearchLoading.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                            //将recyclerview显示出来
                            comic_item_list.clear();
                            comic_show_recyclerview.setVisibility(View.VISIBLE);

                            //将data转为数组并获取其内元素
                            JSONArray data_array = JSONObject.parseObject(data).getJSONArray("data");
                            // Each element is re-parsed from its string form; search responses
                            // carry the cover under the key "img", while the ranking branch reads
                            // "imgUrl".
                            for (Object o : data_array) {
                                JSONObject json_object = JSONObject.parseObject(o.toString());
                                //创造漫画实例
                                comic_item comic_item = new comic_item(json_object.getString("img"), json_object.getString("name"), json_object.getString("comicID") ,json_object.getString("type"));
                                //添加到列表内
                                comic_item_list.add(comic_item);
                            }
                            //设置适配器,管理器
                            //设置适配器上的点击监听
                            comic_search_adapter adapter = new comic_search_adapter(comic_search.this, comic_item_list,getApplication());
                            // The position indexes comic_item_list, so the list must not change
                            // after binding. The source passed is the configured one, not each
                            // item's own type.
                            adapter.setClickListener(((v, position) -> {
                                //跳转到漫画信息界面
                                Intent intent = new Intent();
                                intent.setClass(comic_search.this,comic_info.class);
                                intent.putExtra("type",comic_resource);
                                intent.putExtra("id",comic_item_list.get(position).getComic_id());
                                startActivity(intent);
                            }));



                            // The new UI uses a vertical carousel with zoom on the centred item;
                            // otherwise a plain vertical list is used.
                            if (isNewUi){
                                CarouselLayoutManager layoutManager = new CarouselLayoutManager(CarouselLayoutManager.VERTICAL);
                                layoutManager.setPostLayoutListener(new CarouselZoomPostLayoutListener());
                                comic_show_recyclerview.setAdapter(adapter);
                                comic_show_recyclerview.setLayoutManager(layoutManager);
                                // Fixed size is declared only for the carousel path.
                                comic_show_recyclerview.setHasFixedSize(true);
                            }else {
                                comic_show_recyclerview.setAdapter(adapter);
                                comic_show_recyclerview.setLayoutManager(new LinearLayoutManager(comic_search.this));
                            }
                            break;
                        }
                        case ERROR: {
                            // This already runs on the UI thread, so runOnUiThread executes the
                            // block immediately. The loading text keeps the error message, and the
                            // tip page opens without finishing this screen, so pressing back
                            // returns to that message.
                            runOnUiThread(() ->{
                                progressBar.setVisibility(View.GONE);
                                comicSearchLoading.setText("网络错误\n请检查网络连接");
                                Intent intent = new Intent();
                                intent.setClass(comic_search.this, tip_activity.class);
                                intent.putExtra("title", "服务器无连接");
                                intent.putExtra("info", "请检查手表的网络连接\n可以尝试开启数据或连接Wi-Fi,蓝牙网络信号不稳定");
                                intent.putExtra("image", R.drawable.tip_bad_web);
                                startActivity(intent);
                            });
                            break;
                        }
                        // Renders exactly like SUCCESS, except that clicks and the saved config
                        // use the source the server actually answered from.
                        case RESOURCE_CHANGE: {
                            //获取是否启用新版ui
                            boolean isNewUi = config_tool.get_config(comic_search.this).isIs_new_ui();
                            //隐藏提示文本
                            search_type_textview.setVisibility(View.GONE);
                            //隐藏进度条
                            comicSearchLoading.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                            //将recyclerview显示出来
                            comic_item_list.clear();
                            comic_show_recyclerview.setVisibility(View.VISIBLE);

                            //将data转为数组并获取其内元素
                            JSONArray data_array = JSONObject.parseObject(data).getJSONArray("data");
                            for (Object o : data_array) {
                                JSONObject json_object = JSONObject.parseObject(o.toString());
                                //创造漫画实例
                                comic_item comic_item = new comic_item(json_object.getString("img"), json_object.getString("name"), json_object.getString("comicID") ,json_object.getString("type"));
                                //添加到列表内
                                comic_item_list.add(comic_item);
                            }


                            //设置适配器,管理器
                            //设置适配器上的点击监听
                            comic_search_adapter adapter = new comic_search_adapter(comic_search.this, comic_item_list,getApplication());
                            adapter.setClickListener(((v, position) -> {
                                //跳转到漫画信息界面
                                Intent intent = new Intent();
                                intent.setClass(comic_search.this,comic_info.class);
                                // change_comic_resource is used here instead of the configured
                                // source, so comic_info asks the source the items came from.
                                intent.putExtra("type",change_comic_resource);
                                intent.putExtra("id",comic_item_list.get(position).getComic_id());
                                startActivity(intent);
                            }));



                            if (isNewUi){
                                CarouselLayoutManager layoutManager = new CarouselLayoutManager(CarouselLayoutManager.VERTICAL);
                                layoutManager.setPostLayoutListener(new CarouselZoomPostLayoutListener());
                                comic_show_recyclerview.setAdapter(adapter);
                                comic_show_recyclerview.setLayoutManager(layoutManager);
                                comic_show_recyclerview.setHasFixedSize(true);
                            }else {
                                comic_show_recyclerview.setAdapter(adapter);
                                comic_show_recyclerview.setLayoutManager(new LinearLayoutManager(comic_search.this));
                            }
                            // The toast names both sources, for example "2" closed and "3" used.
                            Toast.makeText(comic_search.this, String.format("书源%s暂时关闭,已切换为书源为%s", comic_resource, change_comic_resource), Toast.LENGTH_SHORT).show();
                            //保存更换后的书源
                            app_config saved_config = config_tool.get_config(comic_search.this);
                            saved_config.setComic_resource(change_comic_resource);
                            config_tool.set_config(comic_search.this,saved_config);
                            break;
                        }
                        // A non-"200" code lands here. The loading text becomes the no-result
                        // message, and a tip page suggests changing the source in the user centre.
                        case EMPTY: {
                            runOnUiThread(() ->{
                                progressBar.setVisibility(View.GONE);
                                comicSearchLoading.setText("无搜索结果\n你可以在'用户中心'中\n更换书源");
                                Intent intent = new Intent();
                                intent.setClass(comic_search.this, tip_activity.class);
                                intent.putExtra("title", "没有搜索结果");
                                intent.putExtra("info", "你可以在'用户中心'中更换书源来获取其他书源的搜索结果");
                                intent.putExtra("image", R.drawable.search_empty_icon);
                                startActivity(intent);
                            });
                            break;
                        }
                        default:{
                            Toast.makeText(comic_search.this, "未知情况", Toast.LENGTH_SHORT).show();
                        }
                    }


                });
            });
        }
        else {
            // Ranking mode follows the same classify-then-render flow as search; only the URL and
            // the cover key differ.
            executorService.execute(()->{

                //请求URL
                String url;
                // A category of 0 requests the hot list (GetHotComic); any other value is sent as
                // the category parameter of GetCategoryComic.
                if (category_type == 0){
                    url = String.format(web_request_config.host_address+"GetHotComic?type=%s",comic_resource);
                }else {
                    url = String.format(web_request_config.host_address+"GetCategoryComic?category=%s&type=%s",category_type,comic_resource);
                }

                String data = tool_util.get_data_by_get(url);
                //转换线程
                runOnUiThread(()->{
                    //存储搜索结果枚举
                    search_result result;
                    if (data != null){
                        //获得服务器响应内容后进行二次判断
                        try {
                            //将string转为json实例
                            JSONObject jsonObject = JSONObject.parseObject(data);
                            //判断搜索状态
                            if (jsonObject.getString("code").equals("200")){

                                //将data转为数组并获取其内元素以获得数据的类型
                                String type = JSONObject.parseObject(JSONArray.parseArray(jsonObject.getString("data")).getString(0)).getString("type");
                                if (type.equals(comic_resource)){
                                    result = search_result.SUCCESS;
                                }
                                else {
                                    result = search_result.RESOURCE_CHANGE;
                                    //设置更换后的资源
                                    change_comic_resource = JSONObject.parseObject(JSONArray.parseArray(jsonObject.getString("data")).getString(0)).getString("type");
                                }
                            }
                            else {
                                //无结果
                                result = search_result.EMPTY;
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            //错误
                            result = search_result.ERROR;
                        }

                    }
                    else {
                        //错误
                        result = search_result.ERROR;
                    }

                    //结果判断
                    switch (result){
                        case SUCCESS:{
                            // The raw response is logged only on the ranking success path.
                            Log.i("result",data);
                            //获取是否启用新版ui
                            boolean isNewUi = config_tool.get_config(comic_search.this).isIs_new_ui();
                            //隐藏提示文本
                            search_type_textview.setVisibility(View.GONE);
                            //隐藏进度条
                            comicSearchLoading.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                            //将recyclerview显示出来
                            comic_item_list.clear();
                            comic_show_recyclerview.setVisibility(View.VISIBLE);

                            //将data转为数组并获取其内元素
                            JSONArray data_array = JSONObject.parseObject(data).getJSONArray("data");
                            // Ranking responses name the cover field "imgUrl", unlike search
                            // responses.
                            for (Object o : data_array) {
                                JSONObject json_object = JSONObject.parseObject(o.toString());
                                //创造漫画实例
                                comic_item comic_item = new comic_item(json_object.getString("imgUrl"), json_object.getString("name"), json_object.getString("comicID") ,json_object.getString("type"));
                                //添加到列表内
                                comic_item_list.add(comic_item);
                            }
                            //设置适配器,管理器
                            //设置适配器上的点击监听
                            comic_search_adapter adapter = new comic_search_adapter(comic_search.this, comic_item_list,getApplication());
                            adapter.setClickListener(((v, position) -> {
                                //跳转到漫画信息界面
                                Intent intent = new Intent();
                                intent.setClass(comic_search.this,comic_info.class);
                                // As in search, SUCCESS passes the configured source, which equals
                                // the first item's type at this point.
                                intent.putExtra("type",comic_resource);
                                intent.putExtra("id",comic_item_list.get(position).getComic_id());
                                startActivity(intent);
                            }));



                            if (isNewUi){
                                CarouselLayoutManager layoutManager = new CarouselLayoutManager(CarouselLayoutManager.VERTICAL);
                                layoutManager.setPostLayoutListener(new CarouselZoomPostLayoutListener());
                                comic_show_recyclerview.setAdapter(adapter);
                                comic_show_recyclerview.setLayoutManager(layoutManager);
                                comic_show_recyclerview.setHasFixedSize(true);
                            }else {
                                comic_show_recyclerview.setAdapter(adapter);
                                comic_show_recyclerview.setLayoutManager(new LinearLayoutManager(comic_search.this));
                            }
                            break;
                        }
                        case ERROR: {
                            runOnUiThread(() ->{
                                progressBar.setVisibility(View.GONE);
                                comicSearchLoading.setText("网络错误\n请检查网络连接");
                                Intent intent = new Intent();
                                intent.setClass(comic_search.this, tip_activity.class);
                                intent.putExtra("title", "服务器无连接");
                                intent.putExtra("info", "请检查手表的网络连接\n可以尝试开启数据或连接Wi-Fi,蓝牙网络信号不稳定");
                                intent.putExtra("image", R.drawable.tip_bad_web);
                                startActivity(intent);
                            });
                            break;
                        }
                        case RESOURCE_CHANGE: {
                            //获取是否启用新版ui
                            boolean isNewUi = config_tool.get_config(comic_search.this).isIs_new_ui();
                            //隐藏提示文本
                            search_type_textview.setVisibility(View.GONE);
                            //隐藏进度条
                            comicSearchLoading.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                            //将recyclerview显示出来
                            comic_item_list.clear();
                            comic_show_recyclerview.setVisibility(View.VISIBLE);

                            //将data转为数组并获取其内元素
                            JSONArray data_array = JSONObject.parseObject(data).getJSONArray("data");
                            for (Object o : data_array) {
                                JSONObject json_object = JSONObject.parseObject(o.toString());
                                //创造漫画实例
                                comic_item comic_item = new comic_item(json_object.getString("imgUrl"), json_object.getString("name"), json_object.getString("comicID") ,json_object.getString("type"));
                                //添加到列表内
                                comic_item_list.add(comic_item);
                            }


                            //设置适配器,管理器
                            //设置适配器上的点击监听
                            comic_search_adapter adapter = new comic_search_adapter(comic_search.this, comic_item_list,getApplication());
                            adapter.setClickListener(((v, position) -> {
                                //跳转到漫画信息界面
                                Intent intent = new Intent();
                                intent.setClass(comic_search.this,comic_info.class);
                                // Items opened after a source switch use the substituted source.
                                intent.putExtra("type",change_comic_resource);
                                intent.putExtra("id",comic_item_list.get(position).getComic_id());
                                startActivity(intent);
                            }));



                            if (isNewUi){
                                CarouselLayoutManager layoutManager = new CarouselLayoutManager(CarouselLayoutManager.VERTICAL);
                                layoutManager.setPostLayoutListener(new CarouselZoomPostLayoutListener());
                                comic_show_recyclerview.setAdapter(adapter);
                                comic_show_recyclerview.setLayoutManager(layoutManager);
                                comic_show_recyclerview.setHasFixedSize(true);
                            }else {
                                comic_show_recyclerview.setAdapter(adapter);
                                comic_show_recyclerview.setLayoutManager(new LinearLayoutManager(comic_search.this));
                            }
                            // Same notice and config save as the search branch, so both modes
                            // persist the switched source identically.
                            Toast.makeText(comic_search.this, String.format("书源%s暂时关闭,已切换为书源为%s", comic_resource, change_comic_resource), Toast.LENGTH_SHORT).show();
                            //保存更换后的书源
                            app_config saved_config = config_tool.get_config(comic_search.this);
                            saved_config.setComic_resource(change_comic_resource);
                            config_tool.set_config(comic_search.this,saved_config);
                            break;
                        }
                        case EMPTY: {
                            runOnUiThread(() ->{
                                progressBar.setVisibility(View.GONE);
                                // The ranking wording differs from search and points the user to
                                // another source's Top list.
                                comicSearchLoading.setText("无结果\n你可以在'用户中心'中\n更换书源");
                                Intent intent = new Intent();
                                intent.setClass(comic_search.this, tip_activity.class);
                                intent.putExtra("title", "没有结果");
                                intent.putExtra("info", "你可以在'用户中心'中更换书源来获取其他书源的Top榜");
                                intent.putExtra("image", R.drawable.search_empty_icon);
                                startActivity(intent);
                            });
                            break;
                        }
                        default:{
                            Toast.makeText(comic_search.this, "未知情况", Toast.LENGTH_SHORT).show();
                        }
                    }


                });
            });
        }
        //任务完成后释放线程
        executorService.shutdown();


    }


    /**
     * Outcome of classifying one server response; each value selects one branch of the switch in
     * onCreate.
     */
    enum search_result{
        //成功
        SUCCESS,
        //错误
        ERROR,
        //资源被更换
        RESOURCE_CHANGE,
        //无结果
        EMPTY
    }
}

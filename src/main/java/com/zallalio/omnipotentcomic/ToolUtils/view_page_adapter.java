/*
 * PagerAdapter that shows a list of prebuilt Views and uses each View itself as its page key.
 */
package com.zallalio.omnipotentcomic.ToolUtils;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

//配合Viewpager使用的适配器
public class view_page_adapter extends PagerAdapter{

    //用来存放界面
    private List<View> viewList = new ArrayList<>();

    public view_page_adapter(){
    }

    public view_page_adapter(List<View> viewList){
        // Keeps the given list itself, so later edits to it change getCount; the pager must then
        // be told through notifyDataSetChanged.
        this.viewList = viewList;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        //返回该条目数据展示的 View 对象
        container.addView(viewList.get(position));
        // Returning the View makes it the key that isViewFromObject compares by identity.
        return viewList.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        //删除条目,按对象删除:阅读页面换章时会清空并重填同一个列表
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        //总的条目数
        return viewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        //这个方法固定写法 view == object
        return view == o;
    }
}

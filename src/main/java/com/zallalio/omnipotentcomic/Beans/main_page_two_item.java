/*
 * Pairs a ready-made Drawable with a category name for one entry on the find-comic page. Both are
 * final and fixed at construction.
 */
package com.zallalio.omnipotentcomic.Beans;

import android.graphics.drawable.Drawable;

//找漫画页面的一个分类
public class main_page_two_item {
    private final Drawable image_drawable;
    private final String type_name;

    public main_page_two_item(Drawable image_drawable, String type_name) {
        this.image_drawable = image_drawable;
        this.type_name = type_name;
    }

    public Drawable getImage_drawable() {
        return image_drawable;
    }

    public String getType_name() {
        return type_name;
    }
}

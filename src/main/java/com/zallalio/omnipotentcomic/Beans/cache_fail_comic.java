/*
 * Pairs an item id with an image address. Both fields are final and set once by the constructor.
 */
package com.zallalio.omnipotentcomic.Beans;

//缓存时下载失败、等待重试的一张图片
public class cache_fail_comic {
    private final int item_id;
    private final String img_url;

    public cache_fail_comic(int item_id, String img_url) {
        this.item_id = item_id;
        this.img_url = img_url;
    }

    public int getItem_id() {
        return item_id;
    }

    public String getImg_url() {
        return img_url;
    }
}

/*
 * Describes one comic row with a cover image address, name, id and type, all as strings. The same
 * bean serves search results, history and the bookshelf, so type tells rows apart when the same id
 * comes from different places.
 */
package com.zallalio.omnipotentcomic.Beans;

//搜索结果、历史和书架列表中的一本漫画
public class comic_item {
    private String image_url;
    private String comic_name;
    private String comic_id;
    private String type;

    public comic_item() {
    }

    /**
     * Takes its arguments in the order image, name, id, type. Callers must keep that order, since
     * all four are Strings and a swap would still compile.
     */
    public comic_item(String image_url, String comic_name, String comic_id, String type) {
        this.image_url = image_url;
        this.comic_name = comic_name;
        this.comic_id = comic_id;
        this.type = type;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getComic_name() {
        return comic_name;
    }

    public void setComic_name(String comic_name) {
        this.comic_name = comic_name;
    }

    public String getComic_id() {
        return comic_id;
    }

    public void setComic_id(String comic_id) {
        this.comic_id = comic_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

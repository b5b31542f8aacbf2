/*
 * A mutable holder of a saved online comic: its source, id, title, cover address and the reading
 * position as chapter_count and position_count. Every value is stored as text, so a position such
 * as "5" has to be parsed by whoever uses it.
 */
package com.zallalio.omnipotentcomic.Beans;

//历史记录或书架中保存的在线漫画及阅读进度
public class save_web_comic {
    /**
     * Together with comic_id, this names the comic in the delete calls that take a resource and a
     * comic id.
     */
    private String comic_resource;
    private String comic_id;
    private String title;
    private String img_url;
    private String chapter_count;
    private String position_count;

    public save_web_comic() {
    }

    public String getComic_resource() {
        return comic_resource;
    }

    public void setComic_resource(String comic_resource) {
        this.comic_resource = comic_resource;
    }

    public String getComic_id() {
        return comic_id;
    }

    public void setComic_id(String comic_id) {
        this.comic_id = comic_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getChapter_count() {
        return chapter_count;
    }

    public void setChapter_count(String chapter_count) {
        this.chapter_count = chapter_count;
    }

    public String getPosition_count() {
        return position_count;
    }

    public void setPosition_count(String position_count) {
        this.position_count = position_count;
    }
}

/*
 * Holds the app settings exactly as text read from the database, one string per setting. Two
 * getters turn their setting into a boolean through is_true; every other getter returns the stored
 * text unchanged.
 */
package com.zallalio.omnipotentcomic.Beans;

//软件的配置信息,各项以数据库文本列中的字符串保存
public class app_config {
    private String screen_shape;
    private String comic_resource;
    private String is_dark;
    private String is_new_ui;
    private String load_mode;
    private String app_version;
    private String cache_qualify;
    private String image_qualify;
    private String scroll_speed;

    //set_config写入"true",create_config写入的布尔值在文本列中为"1"
    private static boolean is_true(String value) {
        // The match is exact and case-sensitive, so "True", "0", null or any other text reads as
        // false.
        return "true".equals(value) || "1".equals(value);
    }

    public String getScreen_shape() {
        return screen_shape;
    }

    public void setScreen_shape(String screen_shape) {
        this.screen_shape = screen_shape;
    }

    public String getComic_resource() {
        return comic_resource;
    }

    public void setComic_resource(String comic_resource) {
        this.comic_resource = comic_resource;
    }

    /**
     * This getter returns a boolean parsed by is_true, while the matching setter still takes the
     * raw column text.
     */
    public boolean isIs_dark() {
        return is_true(is_dark);
    }

    public void setIs_dark(String is_dark) {
        this.is_dark = is_dark;
    }

    /**
     * Same parsing as isIs_dark: only "true" or "1" gives true.
     */
    public boolean isIs_new_ui() {
        return is_true(is_new_ui);
    }

    public void setIs_new_ui(String is_new_ui) {
        this.is_new_ui = is_new_ui;
    }

    public String getLoad_mode() {
        return load_mode;
    }

    public void setLoad_mode(String load_mode) {
        this.load_mode = load_mode;
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public String getCache_qualify() {
        return cache_qualify;
    }

    public void setCache_qualify(String cache_qualify) {
        this.cache_qualify = cache_qualify;
    }

    public String getImage_qualify() {
        return image_qualify;
    }

    public void setImage_qualify(String image_qualify) {
        this.image_qualify = image_qualify;
    }

    public String getScroll_speed() {
        return scroll_speed;
    }

    public void setScroll_speed(String scroll_speed) {
        this.scroll_speed = scroll_speed;
    }
}

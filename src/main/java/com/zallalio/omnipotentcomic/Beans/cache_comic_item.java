/*
 * A plain mutable holder of the name, start value and cover file path shown for one offline entry.
 * Every field is null until it is set, and all three are kept as text.
 */
package com.zallalio.omnipotentcomic.Beans;

//离线缓存列表中的一项
public class cache_comic_item {
    private String name;
    private String start;
    private String cover_path;

    public cache_comic_item() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getCover_path() {
        return cover_path;
    }

    public void setCover_path(String cover_path) {
        this.cover_path = cover_path;
    }
}

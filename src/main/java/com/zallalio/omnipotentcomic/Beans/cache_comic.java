/*
 * Carries one row of the cached-comic table as plain strings, counts included, so callers must
 * parse chapter_count, position_count, start and end themselves. The no-argument constructor
 * leaves every field null until a setter runs. cache_json stays an unparsed string, and nothing
 * here checks that the fields agree with each other.
 */
package com.zallalio.omnipotentcomic.Beans;

//缓存漫画表中的一行
public class cache_comic {
    private String cache_id;
    private String cache_json;
    private String title;
    private String chapter_count;
    private String position_count;
    private String start;
    private String end;

    public cache_comic() {
    }

    public String getCache_id() {
        return cache_id;
    }

    public void setCache_id(String cache_id) {
        this.cache_id = cache_id;
    }

    public String getCache_json() {
        return cache_json;
    }

    public void setCache_json(String cache_json) {
        this.cache_json = cache_json;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }
}

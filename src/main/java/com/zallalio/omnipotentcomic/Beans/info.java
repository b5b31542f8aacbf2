/*
 * Holds a comic's detail in immutable fields that the constructor fills. The chapter list is kept
 * by reference, not copied.
 */
package com.zallalio.omnipotentcomic.Beans;

import java.util.ArrayList;

//在线漫画的详情
public class info {
    private final String title;
    private final String cover;
    private final String author;
    private final String text;
    private final String type;
    private final ArrayList<comic_chapter> characters;

    public info(String title, String cover, String author, String text, String type, ArrayList<comic_chapter> characters) {
        this.title = title;
        this.cover = cover;
        this.author = author;
        this.text = text;
        this.type = type;
        // getCharacters returns this same list object, so any later change made by the caller
        // through either reference is visible here.
        this.characters = characters;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getAuthor() {
        return author;
    }

    public String getText() {
        return text;
    }

    public ArrayList<comic_chapter> getCharacters() {
        return characters;
    }
}

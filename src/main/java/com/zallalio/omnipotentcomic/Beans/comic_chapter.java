/*
 * A mutable holder of a chapter's type, display name and ID, all kept as strings. The default
 * constructor leaves them null.
 */
package com.zallalio.omnipotentcomic.Beans;

//漫画的一个章节
public class comic_chapter {
    private String type;
    private String name;
    private String ID;

    public comic_chapter() {
    }

    /**
     * Stores the three values as given, with no checks and no trimming.
     */
    public comic_chapter(String type, String name, String ID) {
        this.type = type;
        this.name = name;
        this.ID = ID;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }
}

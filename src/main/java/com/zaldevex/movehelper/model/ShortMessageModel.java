/*
 * Pair of template title and content, both fixed by the constructor and exposed only through
 * getters.
 */
package com.zaldevex.movehelper.model;

/**
 * 短信模板
 */
public class ShortMessageModel {
    private String title;
    private String content;

    public ShortMessageModel(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}

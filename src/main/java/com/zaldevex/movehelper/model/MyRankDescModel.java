/*
 * Holds a title and a list of help text lines, with plain accessors and a toString for debugging.
 */
package com.zaldevex.movehelper.model;

import java.util.List;

/**
 * <p>我的排名说明</p>
 */
public class MyRankDescModel {

    private List<String> helpInfo;
    private String title;

    public List<String> getHelpInfo() {
        return helpInfo;
    }

    public String getTitle() {
        return title;
    }

    public void setHelpInfo(List<String> helpInfo) {
        this.helpInfo = helpInfo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * helpInfo prints through the List's own toString, as in [a, b], and is wrapped in single
     * quotes like title; a null list prints as 'null'.
     */
    @Override
    public String toString() {
        return "MyRankDescModel{" +
                "helpInfo='" + helpInfo + '\'' +
                ", title='" + title + '\'' +
                '}';
    }
}

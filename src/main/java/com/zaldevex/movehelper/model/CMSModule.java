/*
 * Holds one module entry as five strings (image, title, description, target and app), each set and
 * read through plain accessors with no checks.
 */
package com.zaldevex.movehelper.model;

/**
 * 从CMS获取的模块
 */
public class CMSModule {

    private String img;
    private String title;
    private String description;
    private String target;
    private String app;

    public String getApp() {
        return app;
    }

    public String getDescription() {
        return description;
    }

    public String getImg() {
        return img;
    }

    public String getTarget() {
        return target;
    }

    public String getTitle() {
        return title;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so a null field prints as 'null', the same as
        // the text null, and a log line cannot tell the two apart.
        return "CMSModule{" +
                "img='" + img + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", target='" + target + '\'' +
                ", app='" + app + '\'' +
                '}';
    }
}

/*
 * Plain mutable record of one local image with public fields.
 */
package com.zaldevex.movehelper.model;

/**
 * 本地图片：所在文件夹、大小、文件名、路径、是否选中
 */
public class ImageBean {

    public String folder;
    public long size;
    public String fileName;
    public String path;
    /**
     * Public and writable, so selection state lives on the bean itself.
     */
    public boolean isChecked;

    /**
     * Leaves every field at its default: null strings, size 0, isChecked false.
     */
    public ImageBean() {
    }

    public ImageBean(String folder, long size, String fileName, String path, boolean isChecked) {
        this.folder = folder;
        this.size = size;
        this.fileName = fileName;
        this.path = path;
        this.isChecked = isChecked;
    }
}

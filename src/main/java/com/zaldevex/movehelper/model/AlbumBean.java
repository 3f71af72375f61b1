package com.zaldevex.movehelper.model;

import java.util.List;

/**
 * 本地相册：文件夹名、图片数、图片列表、封面路径
 */
public class AlbumBean {

    public String folderName;
    public int count;
    public List<ImageBean> sets;
    public String thumbnail;

    /**
     * Stores the four values as given; count is kept apart from sets, so nothing here keeps it
     * equal to sets.size().
     */
    public AlbumBean(String folderName, int count, List<ImageBean> sets, String thumbnail) {
        this.folderName = folderName;
        this.count = count;
        this.sets = sets;
        this.thumbnail = thumbnail;
    }
}

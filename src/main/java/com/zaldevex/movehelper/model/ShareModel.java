/*
 * Bundles the content and result callback for one share action on a named platform.
 */
package com.zaldevex.movehelper.model;

import cn.sharesdk.framework.PlatformActionListener;

public class ShareModel {
    public String title;//标题
    public String text;//内容
    public String url;//链接
    public String imageUrl;//图片网络地址
    public String titleUrl;//标题链接
    public String imagePath;//图片本地地址
    public String platFormName;
    public PlatformActionListener listener;


    /**
     * Sets five fields; title, titleUrl and imagePath stay null unless assigned through the public
     * fields afterwards.
     */
    public ShareModel(String platFormName, String text, String url, String imageUrl, PlatformActionListener listener){
        super();
        this.platFormName = platFormName;
        this.text = text;
        this.url = url;
        this.imageUrl = imageUrl;
        this.listener = listener;
    }

    /**
     * Static factory that only forwards its arguments to the constructor and returns the new
     * instance.
     */
    public static ShareModel getSharedModel(String platFormName, String text, String url, String imageUrl, PlatformActionListener listener){
        ShareModel shareModel = new ShareModel(platFormName, text, url, imageUrl, listener);
        return shareModel;
    }
}

package com.zaldevex.movehelper.model;

import cn.sharesdk.framework.PlatformActionListener;

/**
 * Share model that adds an integer share type to ShareModel. The constructor runs the superclass
 * constructor first, then assigns localPath to the inherited imagePath field, so that field ends
 * up holding localPath.
 */
public class WeixinShareModel extends ShareModel {
	public int shareType;
	public WeixinShareModel(String message, String title, String url, String imagePath, PlatformActionListener platformActionListener, int shareType, String localPath) {
		super(message,title,url,imagePath,platformActionListener);
		this.shareType=shareType;
		this.imagePath=localPath;
	}
	/**
	 * Static factory that only forwards its arguments to the constructor.
	 */
	public static WeixinShareModel getSharedModel(String message, String title, String url, String imagePath,PlatformActionListener platformActionListener,int shareType,String localPath){
		return new WeixinShareModel(message,title,url,imagePath,platformActionListener,shareType,localPath);
	}
}

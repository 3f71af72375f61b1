/*
 * Shares through ShareSDK. A ShareModel supplies the title, text, URLs, image fields, platform
 * name and listener, and shareWeixin also applies the model's share type. Both entry points build
 * the same ShareParams and pass them to the private share, which looks up the platform by name,
 * attaches the model's listener and starts the share.
 */
package com.zaldevex.movehelper.util;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.zaldevex.movehelper.model.ShareModel;
import com.zaldevex.movehelper.model.WeixinShareModel;

/**
 * 分享工具：按分享模板的平台名取得平台，填入分享参数后分享，结果交给模板里的监听
 */
public class ShareUtil {

    private static ShareUtil instance = new ShareUtil();

    public static ShareUtil getInstance() {
        return instance;
    }

    /**
     * QQ、微博分享
     */
    public void share(ShareModel shareModel) {
        share(shareModel, buildParams(shareModel));
    }

    /**
     * 微信好友、朋友圈分享，带分享类型
     */
    public void shareWeixin(WeixinShareModel shareModel) {
        Platform.ShareParams params = buildParams(shareModel);
        params.setShareType(shareModel.shareType);
        share(shareModel, params);
    }

    private Platform.ShareParams buildParams(ShareModel shareModel) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(shareModel.title);
        params.setTitleUrl(shareModel.titleUrl);
        params.setText(shareModel.text);
        params.setUrl(shareModel.url);
        params.setImageUrl(shareModel.imageUrl);
        params.setImagePath(shareModel.imagePath);
        return params;
    }

    private void share(ShareModel shareModel, Platform.ShareParams params) {
        Platform platform = ShareSDK.getPlatform(shareModel.platFormName);
        // The listener is set on every call, so each share reports back to the model that started
        // it.
        platform.setPlatformActionListener(shareModel.listener);
        platform.share(params);
    }
}

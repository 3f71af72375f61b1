// Stand-in for Mob ShareSDK's WeChat Moments platform, which no registry serves. Own code:
// without the WeChat app installed a share ends in onError with WechatClientNotExistException.
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

public class WechatMoments extends Platform {
    public static final String NAME = "WechatMoments";

    public WechatMoments() {
        super(NAME);
    }

    @Override
    protected Throwable checkClient() {
        return isInstalled("com.tencent.mm") ? null : new WechatClientNotExistException();
    }
}

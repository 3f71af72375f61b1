// Stand-in for Mob ShareSDK's WeChat (friends) platform, which no registry serves. Own code:
// without the WeChat app installed a share ends in onError with WechatClientNotExistException.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    public Wechat() {
        super(NAME);
    }

    @Override
    protected Throwable checkClient() {
        return isInstalled("com.tencent.mm") ? null : new WechatClientNotExistException();
    }
}

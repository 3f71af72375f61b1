// Stand-in for Mob ShareSDK's WechatClientNotExistException, which no registry serves. Own code:
// the error a WeChat share reports when the WeChat app is not installed.
package cn.sharesdk.wechat.utils;

public class WechatClientNotExistException extends Exception {
    public WechatClientNotExistException() {
        super("WeChat client is not installed");
    }
}

/*
 * A page's callHandler sends a one-element JSON array into JsInterface.send on the WebView's
 * JavaScript thread. send posts it to the main thread, where it is parsed by HandlerMessage and
 * dispatched by handler name. A handler's answer goes back by evaluating _handleMessageFromNative
 * with the message's callbackId as its responseId. The injected script returns early if the bridge
 * already exists, so injecting twice is harmless, and each finished page load injects it again.
 */
package com.zaldevex.movehelper.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.zaldevex.movehelper.util.LogUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 带 JS 桥的 WebView。
 * 页面调用 WebViewJavascriptBridge.callHandler(handlerName, data, callback)，
 * 同名注册的 BridgeHandler 收到 data；它交给 BridgeCallback 的应答再回到页面的 callback。
 * 页面端脚本在每页加载完成后由 BridgeWebViewClient 注入。
 */
public class BridgeWebView extends WebView {

    /**
     * 页面可见的 Java 对象名，只供注入的页面端脚本使用
     */
    static final String JS_INTERFACE_NAME = "AppBridgeNative";

    /**
     * 页面端脚本：callHandler 把消息(HandlerMessage 的字段)以 JSON 数组交给 Java，
     * _handleMessageFromNative 按 responseId 找回页面的 callback。
     */
    private static final String BRIDGE_SCRIPT = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var callbacks={};var seq=0;"
            + "function callHandler(handlerName,data,responseCallback){"
            + "var msg={handlerName:handlerName,data:(typeof data==='string')?data:JSON.stringify(data)};"
            + "if(responseCallback){var id='cb_'+(++seq)+'_'+new Date().getTime();callbacks[id]=responseCallback;msg.callbackId=id;}"
            + "window." + JS_INTERFACE_NAME + ".send(JSON.stringify([msg]));}"
            + "function _handleMessageFromNative(messageJson){"
            + "var msg=JSON.parse(messageJson);var cb=callbacks[msg.responseId];"
            + "if(cb){delete callbacks[msg.responseId];cb(msg.responseData);}}"
            + "window.WebViewJavascriptBridge={callHandler:callHandler,_handleMessageFromNative:_handleMessageFromNative};"
            + "var ev=document.createEvent('Events');ev.initEvent('WebViewJavascriptBridgeReady');"
            + "ev.bridge=window.WebViewJavascriptBridge;document.dispatchEvent(ev);"
            + "})();";

    /**
     * Keyed by the handlerName the page passes to callHandler. The map is read from runnables
     * posted to the main thread.
     */
    private final Map<String, BridgeHandler> handlers = new HashMap<>();

    /**
     * JavascriptInterface 的方法跑在 WebView 自己的线程上，handler 一律切回主线程执行
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BridgeWebView(Context context) {
        super(context);
        // Every constructor ends in init, so the bridge is set up however the view is created.
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        // JavaScript must be enabled for the injected script to run and for the page to reach the
        // Java object.
        getSettings().setJavaScriptEnabled(true);
        // The JsInterface object is exposed under JS_INTERFACE_NAME to every page this view loads.
        addJavascriptInterface(new JsInterface(), JS_INTERFACE_NAME);
        // 调用方可以换成 BridgeWebViewClient 的子类，脚本照样注入
        setWebViewClient(new BridgeWebViewClient(this));
    }

    /**
     * 注册页面可调用的 handler，同名的后注册者替换先注册者
     */
    public void registerHandler(String handlerName, BridgeHandler handler) {
        handlers.put(handlerName, handler);
    }

    /**
     * 把页面端脚本注入当前页面
     */
    void injectBridgeScript() {
        // On a newly loaded page the bridge does not exist until onPageFinished injects it, so
        // page code that runs earlier finds no callHandler.
        evaluateJavascript(BRIDGE_SCRIPT, null);
    }

    /**
     * 处理页面发来的一批消息(JSON 数组)，每条交给同名 handler。
     * 带 callbackId 的消息，handler 的应答以 responseId 送回页面。
     */
    void handleMessagesFromPage(String messageJson) {
        List<HandlerMessage> messages = HandlerMessage.parseMessages(messageJson);
        for (HandlerMessage message : messages) {
            BridgeHandler handler = handlers.get(message.getHandlerName());
            // An unknown name is logged and skipped. The page's callback for that message stays
            // registered and is never called.
            if (handler == null) {
                LogUtils.debug("BridgeWebView", "no handler for " + message.getHandlerName());
                continue;
            }
            final String callbackId = message.getCallbackId();
            // The handler may answer later and from any thread; sendToPage moves the reply onto
            // the main thread.
            handler.handle(message.getData(), new BridgeCallback() {
                @Override
                public void onResponse(String data) {
                    // Fire-and-forget calls carry no callbackId, so their answer is dropped. The
                    // page deletes a callback after its first call, so a second answer for the
                    // same id has no effect.
                    if (TextUtils.isEmpty(callbackId)) {
                        return;
                    }
                    HandlerMessage response = new HandlerMessage();
                    response.setResponseId(callbackId);
                    response.setResponseData(data);
                    sendToPage(response);
                }
            });
        }
    }

    private void sendToPage(HandlerMessage message) {
        final String script = "WebViewJavascriptBridge._handleMessageFromNative("
                + JSONObject.quote(message.toJson()) + ");";
        // WebView calls belong on the main thread, so answers from other threads are posted there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    evaluateJavascript(script, null);
                }
            });
        }
    }

    /**
     * 页面端脚本调用的 Java 对象
     */
    private class JsInterface {

        @JavascriptInterface
        public void send(final String messageJson) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Posting moves the work off the WebView's JavaScript thread. Messages are
                    // handled in the order the page sent them.
                    handleMessagesFromPage(messageJson);
                }
            });
        }
    }
}

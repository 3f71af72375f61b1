/*
 * Re-injects the bridge script after every page load, because each navigation starts a fresh
 * JavaScript context.
 */
package com.zaldevex.movehelper.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * BridgeWebView 的 WebViewClient：每页加载完成后注入 JS 桥的页面端脚本。
 * 子类重写 onPageFinished 时要调用 super。
 */
public class BridgeWebViewClient extends WebViewClient {

    /**
     * Kept as a BridgeWebView because injectBridgeScript lives there with package access.
     */
    private final BridgeWebView bridgeWebView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.bridgeWebView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        bridgeWebView.injectBridgeScript();
    }
}

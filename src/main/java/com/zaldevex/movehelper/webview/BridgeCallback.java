/*
 * Single-method callback through which a handler returns its response string.
 */
package com.zaldevex.movehelper.webview;

/**
 * 回调接口
 *
 */
public interface BridgeCallback {
    public void onResponse(String data);
}

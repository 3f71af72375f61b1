/*
 * Handlers receive a request string and a callback for returning their reply.
 */
package com.zaldevex.movehelper.webview;

/**
 * BridgeHandler，所有Handler都要实现此接口
 *
 */
public interface BridgeHandler {
    void handle(String data, BridgeCallback function);
}

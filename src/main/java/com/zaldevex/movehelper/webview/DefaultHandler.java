/*
 * Fallback handler that ignores its input and, when a callback is given, replies with a fixed
 * string.
 */
package com.zaldevex.movehelper.webview;

public class DefaultHandler implements BridgeHandler {

    String handlerName = "DefaultHandler";

    @Override
    public void handle(String data, BridgeCallback function) {
        if(function != null){
            function.onResponse("DefaultHandler response data");
        }
    }

}

/*
 * Registers one bridge handler, regiterHanderH5ToApp, which reads a JSON request holding a
 * function name and a parameter object and passes both to dispatch. The base dispatch only logs
 * them, and subclasses override it to act on particular function names.
 */
package com.zaldevex.movehelper.webview;

import android.content.Context;
import android.text.TextUtils;

import com.zaldevex.movehelper.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBridgeHelper {

    private Context context;
    private BridgeWebView webView;

    public final void init(Context context, BridgeWebView webView) {
        this.context = context;
        LogUtils.debug("JsBridgeHelper","=========init==============");
        webView.registerHandler("regiterHanderH5ToApp", new BridgeHandler(){

            @Override
            public void handle(String data, BridgeCallback function) {
                if(!TextUtils.isEmpty(data)){
                    try {
                        JSONObject jsonData = new JSONObject(data);
                        // getString and getJSONObject throw when function or parameter is missing
                        // or of the wrong type, so such requests are logged and dropped without
                        // reaching dispatch.
                        String funcName = jsonData.getString("function");
                        if(funcName != null){
                            JsBridgeHelper.this.dispatch(funcName, jsonData.getJSONObject("parameter"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

        });
        this.webView = webView;
    }
    public void dispatch(String funcName, JSONObject params) {
        LogUtils.debug("JsBridgeHelper","=====funcName:" + funcName);
        if(params != null){
            LogUtils.debug("JsBridgeHelper","=====params:" + params.toString());
        }
    }

}

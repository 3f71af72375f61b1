/*
 * Static helpers that pass JSON text to and from MegDelta's native string codec.
 */
package com.megvii.action.fmp.liveness.lib.facade;

import com.megvii.action.fmp.liveness.lib.jni.MegDelta;

import org.json.JSONObject;

public class JsonCodec {
    public static byte[] decodeJson(String encodeInfo, byte[] secret) {
        return MegDelta.decodeJsonStr(encodeInfo, secret);
    }

    public static String encodeJson(JSONObject jsonObject) {
        // Any Throwable from toString or the codec is printed and becomes an empty string;
        // decodeJson has no such guard and lets failures propagate.
        try {
            return MegDelta.encodeJsonStr(jsonObject.toString());
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }
}

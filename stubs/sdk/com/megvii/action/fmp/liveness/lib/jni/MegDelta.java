/*
 * Stand-in (own code) for the Megvii JSON codec JNI class, whose native library is served by no
 * registry. Only the members the SDK facade JsonCodec calls. It encodes plainly as Base64 of the
 * UTF-8 text and decodes that back; the secret is not used.
 */
package com.megvii.action.fmp.liveness.lib.jni;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class MegDelta {

    public static byte[] decodeJsonStr(String encodeInfo, byte[] secret) {
        return Base64.decode(encodeInfo, Base64.NO_WRAP);
    }

    public static String encodeJsonStr(String json) {
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}

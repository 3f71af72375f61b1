/*
 * Stand-in (own code) for the Megvii action-liveness JNI engine, whose native library is served by
 * no registry. Only the members the SDK facade ActionLivenessEngine calls. With no native engine,
 * initialisation fails and no frame is detected.
 */
package com.megvii.action.fmp.liveness.lib.engine;

import com.megvii.action.fmp.liveness.lib.result.ActionLivenessResult;

public class NativeActionEngine {

    public String getDetectInfo(String apiKey, boolean isOverseas, String packageName, String appSecret) {
        return null;
    }

    public boolean initAction(String sdCardPath, int maxFaceWidth, int minFaceWidth, int[] actions, byte[] recordByte,
                              byte[] keyByte, byte[] dataByte) {
        return false;
    }

    public ActionLivenessResult detectAction(byte[] data, int width, int height, int direction) {
        return null;
    }

    public void release() {
    }
}

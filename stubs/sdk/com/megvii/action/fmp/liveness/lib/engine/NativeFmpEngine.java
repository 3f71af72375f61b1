/*
 * Stand-in (own code) for the Megvii FMP-liveness JNI engine, whose native library is served by no
 * registry. Only the members the SDK facade FmpLivenessEngine calls. With no native engine,
 * initialisation fails and no frame is detected.
 */
package com.megvii.action.fmp.liveness.lib.engine;

import com.megvii.action.fmp.liveness.lib.result.FmpLivenessResult;

public class NativeFmpEngine {

    public String getFmpInfo(String apiKey, boolean isOverseas, String packageName, String appSecret, byte[] secret) {
        return null;
    }

    public boolean initFmp(String sdCardPath, int maxFaceWidth, long recordMask, byte[] recordByte,
                           byte[] keyData, byte[] expireData) {
        return false;
    }

    public void start() {
    }

    public void stop() {
    }

    public void release() {
    }

    public FmpLivenessResult detectFrame(byte[] data, int width, int height, int direction) {
        return null;
    }
}

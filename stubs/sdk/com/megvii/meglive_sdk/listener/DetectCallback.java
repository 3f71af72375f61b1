/*
 * Stand-in (own code) for the Megvii MegLive face-liveness SDK, which no registry serves:
 * the detection callback, with only the member the app's FaceAuthHandler implements.
 */
package com.megvii.meglive_sdk.listener;

public interface DetectCallback {

    void onDetectFinish(String token, int errorCode, String errorMessage, String data);
}

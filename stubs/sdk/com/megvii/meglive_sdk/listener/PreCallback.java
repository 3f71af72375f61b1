/*
 * Stand-in (own code) for the Megvii MegLive face-liveness SDK, which no registry serves:
 * the pre-detect callback, with only the members the app's FaceAuthHandler implements.
 */
package com.megvii.meglive_sdk.listener;

public interface PreCallback {

    void onPreStart();

    void onPreFinish(String token, int errorCode, String errorMessage);
}

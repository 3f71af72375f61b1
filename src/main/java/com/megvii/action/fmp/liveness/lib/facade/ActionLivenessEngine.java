/*
 * Lazily created singleton that forwards action-liveness calls for detect info, initialization,
 * per-frame detection and release to the one NativeActionEngine it creates. Every caller of
 * getInstance shares that wrapper and therefore the same native engine object.
 */
package com.megvii.action.fmp.liveness.lib.facade;

import com.megvii.action.fmp.liveness.lib.engine.NativeActionEngine;
import com.megvii.action.fmp.liveness.lib.result.ActionLivenessResult;

public class ActionLivenessEngine {
  /**
   * Synchronized so that two threads making the first call concurrently cannot each build a
   * separate native engine.
   */
  public static synchronized ActionLivenessEngine getInstance() {
    if (instance == null) {
      instance = new ActionLivenessEngine();
    }
    return instance;
  }

  private static ActionLivenessEngine instance = null;
  private NativeActionEngine nativeEngine;

  private ActionLivenessEngine() {
    nativeEngine = new NativeActionEngine();
  }

  public String getDetectInfo(String apiKey, boolean isOverseas, String packageName, String appSecret) {
    return nativeEngine.getDetectInfo(apiKey, isOverseas, packageName, appSecret);
  }

  public boolean initAction(String sdCardPath, int maxFaceWidth, int minFaceWidth, int[] actions, byte[] recordByte,
                            byte[] keyByte, byte[] dataByte) {
    return nativeEngine.initAction(sdCardPath, maxFaceWidth, minFaceWidth, actions, recordByte, keyByte, dataByte);
  }

  public ActionLivenessResult detectAction(byte[] data, int width, int height, int direction) {
    return nativeEngine.detectAction(data, width, height, direction);
  }

  /**
   * The cached instance is not cleared here, so a later getInstance still returns this wrapper
   * holding the same engine object.
   */
  public void release() {
    nativeEngine.release();
  }
}

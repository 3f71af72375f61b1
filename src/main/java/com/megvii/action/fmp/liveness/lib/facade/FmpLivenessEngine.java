/*
 * Lazily created singleton that forwards FMP-liveness calls to the one NativeFmpEngine it creates,
 * adding start and stop on top of info lookup, initialization, per-frame detection and release.
 * All callers of getInstance share that engine, so a start or stop made by one caller affects
 * every other.
 */
package com.megvii.action.fmp.liveness.lib.facade;

import com.megvii.action.fmp.liveness.lib.engine.NativeFmpEngine;
import com.megvii.action.fmp.liveness.lib.result.FmpLivenessResult;

public class FmpLivenessEngine {
  /**
   * Synchronized so the first concurrent calls still produce only one instance and one native
   * engine.
   */
  public static synchronized FmpLivenessEngine getInstance() {
    if (instance == null) {
      instance = new FmpLivenessEngine();
    }
    return instance;
  }

  private static FmpLivenessEngine instance = null;
  private NativeFmpEngine nativeEngine;

  private FmpLivenessEngine() {
    nativeEngine = new NativeFmpEngine();
  }

  public String getFmpInfo(String apiKey, boolean isOverseas, String packageName, String appSecret, byte[] secret) {
    return nativeEngine.getFmpInfo(apiKey, isOverseas, packageName, appSecret, secret);
  }

  public boolean initFmp(String sdCardPath, int maxFaceWidth,
                         long recordMask, byte[] recordByte,
                         byte[] keyData, byte[] expireData) {
    return nativeEngine.initFmp(sdCardPath, maxFaceWidth, recordMask, recordByte, keyData, expireData);

  }

  public void start() {
    nativeEngine.start();
  }

  public void stop() {
    nativeEngine.stop();
  }

  /**
   * Only the engine is released; the singleton keeps referencing it, so getInstance afterwards
   * returns the same wrapper.
   */
  public void release() {
    nativeEngine.release();
  }

  public FmpLivenessResult detectFrame(byte[] data, int width, int height, int direction) {
    return nativeEngine.detectFrame(data, width, height, direction);
  }
}

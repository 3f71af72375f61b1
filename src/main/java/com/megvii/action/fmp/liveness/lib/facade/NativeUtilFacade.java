/*
 * Lazily created singleton exposing NativeUtilEngine's key transform, file check, file size and
 * readiness calls through one shared engine instance. Each method is a direct pass-through, so
 * results and failures are exactly those of the engine.
 */
package com.megvii.action.fmp.liveness.lib.facade;

import com.megvii.action.fmp.liveness.lib.engine.NativeUtilEngine;

public class NativeUtilFacade {
  /**
   * Synchronized so concurrent first calls create a single facade and a single engine.
   */
  public static synchronized NativeUtilFacade getInstance() {
    if (instance == null) {
      instance = new NativeUtilFacade();
    }
    return instance;
  }

  private NativeUtilFacade() {
    nativeEngine = new NativeUtilEngine();
  }

  public String transform(String apiKey, String apiSecret) {
    return nativeEngine.transform(apiKey, apiSecret);
  }
  public boolean checkFile(String path) {
    return nativeEngine.checkFile(path);
  }

  public long getFileSize(String path) {
    return nativeEngine.getFileSize(path);
  }

  public boolean isReady() {
    return nativeEngine.isReady();
  }

  /**
   * Declared after the methods, but as a static field it is set to null before getInstance can
   * run.
   */
  private static NativeUtilFacade instance = null;
  private NativeUtilEngine nativeEngine;
}

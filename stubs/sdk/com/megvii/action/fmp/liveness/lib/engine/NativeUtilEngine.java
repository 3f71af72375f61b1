/*
 * Stand-in (own code) for the Megvii utility JNI engine, whose native library is served by no
 * registry. Only the members the SDK facade NativeUtilFacade calls. File checks use the file
 * system; the key transform and the ready flag report that no native engine is loaded.
 */
package com.megvii.action.fmp.liveness.lib.engine;

import java.io.File;

public class NativeUtilEngine {

    public String transform(String apiKey, String apiSecret) {
        return null;
    }

    public boolean checkFile(String path) {
        return path != null && new File(path).isFile();
    }

    public long getFileSize(String path) {
        return path == null ? 0 : new File(path).length();
    }

    public boolean isReady() {
        return false;
    }
}

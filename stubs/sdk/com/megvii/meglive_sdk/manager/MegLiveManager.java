/*
 * Stand-in (own code) for the Megvii MegLive face-liveness SDK's manager. The real SDK drives the
 * camera and a native liveness engine and is served by no registry. This stand-in keeps only the
 * members the app's FaceAuthHandler calls: the pre-detect reports 1000 (ready), and the detection
 * finishes with 1000 and some image data (a small generated JPEG, Base64), so the app's own upload
 * and verification code runs. Callbacks arrive on the main thread, as the SDK's do.
 */
package com.megvii.meglive_sdk.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.megvii.meglive_sdk.listener.DetectCallback;
import com.megvii.meglive_sdk.listener.PreCallback;

import java.io.ByteArrayOutputStream;

public class MegLiveManager {

    private static MegLiveManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private String bizToken;

    public static synchronized MegLiveManager getInstance() {
        if (instance == null) {
            instance = new MegLiveManager();
        }
        return instance;
    }

    public void preDetect(Context context, final String bizToken, final PreCallback callback) {
        this.bizToken = bizToken;
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onPreStart();
                callback.onPreFinish(bizToken, 1000, "");
            }
        });
    }

    public void startDetect(final DetectCallback callback) {
        final String token = bizToken;
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onDetectFinish(token, 1000, "", captureImage());
            }
        });
    }

    private static String captureImage() {
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 160, 130));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        bitmap.recycle();
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}

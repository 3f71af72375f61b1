/*
 * Cycles an ImageView through drawable resource ids on the main looper: the constructor runs the
 * first frame at once, and each run shows frames[index], advances index modulo the array length
 * and reposts itself after duration milliseconds until stop removes it.
 */
package com.zaldevex.movehelper.widget;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/**
 * 逐帧切换图片的加载动画，创建后即开始，stop后停止
 */
public class LoadingFrameAnimator {

    private final ImageView imageView;
    private final int[] frames;
    private final int duration;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int index = 0;

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            // An empty frames array throws here on the first run, which happens inside the
            // constructor.
            imageView.setImageResource(frames[index]);
            index = (index + 1) % frames.length;
            handler.postDelayed(this, duration);
        }
    };

    public LoadingFrameAnimator(ImageView imageView, int[] frames, int duration) {
        this.imageView = imageView;
        this.frames = frames;
        this.duration = duration;
        // This first frame runs on the calling thread; later frames come from the main-looper
        // handler.
        nextFrame.run();
    }

    /**
     * Only removes the pending repost, so the image keeps the last frame shown; with nothing
     * pending it does nothing.
     */
    public void stop() {
        handler.removeCallbacks(nextFrame);
    }
}

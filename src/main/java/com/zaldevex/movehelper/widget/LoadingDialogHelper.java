/*
 * Shows a blocking loading dialog over an activity, with a looping frame animation. The dialog is
 * built lazily on the first show and reused until release. show remembers the activity and does
 * nothing when it is finishing. dismiss also checks that activity before closing the window.
 * release drops the dialog and animator, so the next show builds new ones.
 */
package com.zaldevex.movehelper.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.zaldevex.movehelper.R;

/**
 * 加载效果帮助类
 */
public class LoadingDialogHelper {

    /**
     * Drawables cycled by LoadingFrameAnimator, one every frameDuration milliseconds.
     */
    private int loadingFrames[] = {
            R.mipmap.loading_1,
            R.mipmap.loading_2,
            R.mipmap.loading_3,
            R.mipmap.loading_4,
            R.mipmap.loading_5,
    };

    private int frameDuration = 300; // 每帧，动画间隔时间

    private Dialog dialog = null;
    private LoadingFrameAnimator animator = null;

    private Activity activity = null;

    /**
     * 销毁窗口
     */
    public void dismiss() {
        if (dialog != null) {
            // Nothing is dismissed when the remembered activity is finishing or was never set.
            if (activity != null && !activity.isFinishing()) {
                dialog.dismiss();
            }

        }
    }


    public void show(final Activity activity, final String message, final boolean cancelable,
                     final boolean canceledOnTouchOutside) {
        this.activity = activity;
        if (this.activity.isFinishing()) return;

        // The dialog is only built on the first show after creation or release; later calls reuse
        // it and pass nothing on.
        if (dialog == null) {
            createDialog(activity, message, cancelable, canceledOnTouchOutside);
        }
        if (!dialog.isShowing()) {
            if (!(dialog instanceof Dialog)) {
                dialog.show();
            } else {
                VdsAgent.showDialog((Dialog)dialog);
            }
        }
    }

    public void createDialog(Context context, String message, boolean cancelable,
                             boolean canceledOnTouchOutside) {

        // A null context leaves dialog unset.
        if (context == null) return;
        LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        dialog = new Dialog(context, R.style.loading_dialog) {
            // 屏蔽返回键
            @Override
            public void onBackPressed() {
            }
        };
        dialog.setCancelable(cancelable);
        View view = View.inflate(context, R.layout.loading_dialog, null);
        ImageView loadingImageView = (ImageView) view.findViewById(R.id.loadingImageView);
        animator = new LoadingFrameAnimator(loadingImageView, loadingFrames, frameDuration);
        layout.addView(view, localLayoutParams);

        LinearLayout.LayoutParams main_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        layout.setBackgroundResource(R.drawable.loading_dialog);
        dialog.setContentView(layout, main_params);
        // These last two calls make the dialog non-cancelable and closed by no outside touch,
        // whatever cancelable flag was set above.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
    }

    /**
     * 释放
     */
    public void release() {
        dismiss();
        activity = null;
        if (null != animator)
            animator.stop();
        dialog = null;
        animator = null;
        System.gc();
    }

    public boolean isShowing() {
        // False after release, since dialog is then null.
        return dialog != null && dialog.isShowing();
    }

}

/*
 * Progress dialog with one factory that builds a horizontal-bar dialog, applies title, message,
 * indeterminate and cancel settings, and shows it before returning.
 */
package com.zaldevex.movehelper.update_new;

import android.content.Context;
import android.content.DialogInterface;

/**
 * 下载进度框
 */
public class ProgressDialog extends android.app.ProgressDialog {

    public ProgressDialog(Context context) {
        super(context);
    }

    /**
     * 显示水平进度条样式的进度框
     */
    public static ProgressDialog showHorizontal(Context context, CharSequence title, CharSequence message,
                                                boolean indeterminate, boolean cancelable,
                                                DialogInterface.OnCancelListener cancelListener) {
        ProgressDialog dialog = new ProgressDialog(context);
        // The style is set before show, because Android builds the horizontal bar layout when the
        // dialog is first created.
        dialog.setProgressStyle(STYLE_HORIZONTAL);
        dialog.setTitle(title);
        dialog.setMessage(message);
        // True animates the bar with no value; false lets the caller move it with setProgress.
        dialog.setIndeterminate(indeterminate);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        // The returned dialog is already visible; the caller only updates and dismisses it.
        dialog.show();
        return dialog;
    }
}

/*
 * Displays a square QR code image in a dialog, generating the image file in the app cache
 * directory when it is missing. display builds the dialog for a context and shows it. show looks
 * for the cached file and, if it is present, sets it as content and shows the window. When the
 * file is absent, ensureQrImage writes it on a background thread and posts show back to the main
 * thread, so the dialog appears only once the file exists.
 */
package com.zaldevex.movehelper.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.zaldevex.movehelper.R;
import com.zaldevex.movehelper.util.QrCodeUtil;
import com.zaldevex.movehelper.util.ScreenUtil;

import java.io.File;

public class QrCodeDialog extends Dialog {

    /**
     * Side length in pixels of both the generated code and the image view, 200 dp on this screen.
     */
    final int size = ScreenUtil.dpToPxInt(getContext(), 200.0F);

    private QrCodeDialog(Context context) {
        super(context, R.style.MyDialogTheme);
        // Recording the owner activity lets the delayed show check whether the screen is still
        // alive.
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
    }

    @TargetApi(16)
    private ImageView createImageView() {
        ImageView imageView = new ImageView(getContext());
        ViewGroup.MarginLayoutParams lp;
        lp = new ViewGroup.MarginLayoutParams(size, size);
        lp.width = size;
        lp.height = size;
        imageView.setLayoutParams(lp);
        imageView.setBackground(null);
        imageView.setBackgroundResource(0);
        return imageView;
    }

    public static void display(Context context){
        QrCodeDialog dialog = new QrCodeDialog(context);
        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog((Dialog)dialog);
        }
    }

    // 二维码图片不存在时在后台生成，生成后再显示
    private boolean ensureQrImage(final String path) {
        if (!new File(path).exists()) {
            // Once the file is written, show runs again on the main thread and finds it, unless the
            // screen has been left meanwhile and its window is gone.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Encodes a fixed order-list address at size by size pixels into path. Nothing
                    // is posted if writing fails.
                    if (QrCodeUtil.createQrCodeFile("http://s.m.orders.example/order/static/myOrderList.shtml", size, size, null, path)) {
                        new Handler(Looper.getMainLooper()).post(() -> {
                            Activity owner = getOwnerActivity();
                            if (owner == null || !owner.isFinishing() && !owner.isDestroyed()) {
                                show();
                            }
                        });
                    }
                }
            }).start();
            return false;
        }
        // True means the file already exists and show may go on at once.
        return true;
    }

    @Override
    public void show() {
        // Every call uses the same cache path, so a file written once is reused by later dialogs.
        String path = getContext().getCacheDir().getAbsolutePath() + File.separator + "qr_.jpg";
        ImageView imageView = createImageView();
        // While the file is missing, no content is set until it is written.
        if (ensureQrImage(path)) {
            imageView.setImageURI(Uri.parse((path)));
            ViewGroup.MarginLayoutParams lp;
            lp = new ViewGroup.MarginLayoutParams(size, size);
            lp.width = size;
            lp.height = size;
            imageView.setLayoutParams(lp);
            setContentView(imageView, lp);
            // Keeps repeated show calls from showing an open window again.
            if (!isShowing()) {
                super.show();
            }
        }
    }
}

/*
 * Shows a full-width dialog at the bottom of the screen with three buttons: navigate to the move's
 * start point, navigate to its end point, or cancel. Both navigate buttons call
 * NavigateUtil.navigateBaidu. showDialog checks all four coordinate strings. It then reuses the
 * static instance only for the identical Context object, updating the stored coordinates if they
 * differ; otherwise it builds a new dialog. onStop clears the static reference. The click
 * listeners read the coordinate fields when tapped, so updateRoute takes effect without rebuilding
 * the views.
 */
package com.zaldevex.movehelper.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.zaldevex.movehelper.R;
import com.zaldevex.movehelper.util.NavigateUtil;
import com.zaldevex.movehelper.util.ToastUtil;

import java.lang.ref.WeakReference;

/**
 * 导航气泡提示
 */
public class NavigationSelectDialog extends Dialog {

    /**
     * Held weakly, so contextRef.get() can return null once the context is collected; the click
     * handlers pass that result straight to NavigateUtil and ToastUtil.
     */
    private WeakReference<Context> contextRef;

    /**
     * One shared dialog, kept only while it is showing. It is reused only while callers pass the
     * very same Context object.
     */
    private static NavigationSelectDialog instance = null;

    //起始位置点经纬度
    private String startLatitude;
    private String startLongitude;

    //目的地经纬度
    private String endLatitude;
    private String endLongitude;

    /**
     * Looked up in initViews, which runs from onCreate, so these stay null until the dialog is
     * first shown.
     */
    private View btnToStart;
    private View btnToEnd;
    private View btnCancel;

    private NavigationSelectDialog(Context context, String startLatitude, String startLongitude, String endLatitude, String endLongitude) {
        super(context, R.style.CommonDialog);
        this.startLatitude = startLatitude;
        this.startLongitude = startLongitude;
        this.endLatitude = endLatitude;
        this.endLongitude = endLongitude;
        this.contextRef = new WeakReference<Context>(context);
    }

    private void initViews() {
        btnToStart = findViewById(R.id.btn_to_start);
        btnToEnd = findViewById(R.id.btn_to_end);
        btnCancel = findViewById(R.id.btn_cancel);
    }

    /**
     * All four coordinates must be non-empty, otherwise only a toast is shown. With a null context
     * ToastUtil shows nothing.
     */
    public static void showDialog(Context context, String startLatitude, String startLongitude, String endLatitude, String endLongitude) {
        // An empty string is rejected like null: for example, an endLongitude of "" takes the
        // toast branch and no dialog is built.
        if (context == null || TextUtils.isEmpty(startLatitude) || TextUtils.isEmpty(startLongitude) || TextUtils.isEmpty(endLatitude) || TextUtils.isEmpty(endLongitude)) {
            //经纬度有一个不可用，即无法定位，给予提示
            ToastUtil.showToast(context, "订单经纬度为空，请手动使用地图导航！");
        } else {
            // This compares the Context by reference, so a different Context object always gets a
            // fresh dialog, even if it is equal by equals.
            if (instance == null || !instance.isSameContext(context)) {
                instance = new NavigationSelectDialog(context, startLatitude, startLongitude, endLatitude, endLongitude);
            } else {
                // All four arguments are known to be non-empty here, so calling equals on them
                // cannot throw.
                if (!instance.isSameRoute(startLatitude, startLongitude, endLatitude, endLongitude)) {
                    instance.updateRoute(startLatitude, startLongitude, endLatitude, endLongitude);
                }
            }
            instance.show();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A replaced older dialog may stop after a newer one became the instance, and this check
        // stops it from clearing the newer reference.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Returns false once the weakly held context has been collected, which makes showDialog build
     * a new dialog.
     */
    private boolean isSameContext(Context context) {
        return contextRef.get() == context;
    }

    private boolean isSameRoute(String startLatitude, String startLongitude, String endLatitude, String endLongitude) {
        return startLatitude.equals(this.startLatitude) && startLongitude.equals(this.startLongitude) && endLatitude.equals(this.endLatitude) && endLongitude.equals(this.endLongitude);
    }

    private void setClickListeners() {
        btnToStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A result of 1 triggers the not-installed toast; the dialog is dismissed whatever
                // the result.
                if (1 == NavigateUtil.navigateBaidu(contextRef.get(), startLatitude, startLongitude)) {
                    ToastUtil.showToast(contextRef.get(), "您没有安装百度地图，请安装后再用！");
                }
                dismiss();
            }
        });
        btnToEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (1 == NavigateUtil.navigateBaidu(contextRef.get(), endLatitude, endLongitude)) {
                    ToastUtil.showToast(contextRef.get(), "您没有安装百度地图，请安装后再用！");
                }
                dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Only the fields change; the existing views and listeners stay, since the listeners read
     * these fields at click time.
     */
    private void updateRoute(String startLatitude, String startLongitude, String endLatitude, String endLongitude) {
        this.startLatitude = startLatitude;
        this.startLongitude = startLongitude;
        this.endLatitude = endLatitude;
        this.endLongitude = endLongitude;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_navigation_select);
        // Touches outside the window do not close it; the cancel button dismisses it.
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        // Clearing the decor padding lets the MATCH_PARENT width set below span the window edge to
        // edge.
        window.getDecorView().setPadding(0, 0, 0, 0);
        // 全宽显示在底部
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);

        // initViews must run before setClickListeners, which dereferences the button fields it
        // fills.
        initViews();
        setClickListeners();
    }
}

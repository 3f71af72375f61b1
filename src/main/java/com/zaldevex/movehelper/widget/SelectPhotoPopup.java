/*
 * Builds a full-width, content-height, focusable popup from popup_select_photo, wiring the camera
 * and local-photo items to one listener that tells them apart by view id.
 */
package com.zaldevex.movehelper.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.zaldevex.movehelper.R;

/**
 * 底部弹出的选择框：拍照或本地图片，点击交给传入的监听处理
 */
public class SelectPhotoPopup extends PopupWindow {

    public SelectPhotoPopup(Activity activity, View.OnClickListener listener) {
        super(LayoutInflater.from(activity).inflate(R.layout.popup_select_photo, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View view = getContentView();
        view.findViewById(R.id.pop_camera).setOnClickListener(listener);
        view.findViewById(R.id.pop_photo).setOnClickListener(listener);
        setOutsideTouchable(true);
        // A transparent background is set so that, together with setOutsideTouchable, a touch
        // outside the popup dismisses it.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }
}

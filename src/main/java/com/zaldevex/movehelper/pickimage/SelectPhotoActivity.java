/*
 * Screen whose action button shows a SelectPhotoPopup offering a camera choice or a local-album
 * choice. onPopupClick dismisses the popup and either starts the camera (request 10001) or starts
 * PickLocalPhotoActivity (request 10000). onActivityResult only delegates to super, so neither
 * result is processed in this class.
 */
package com.zaldevex.movehelper.pickimage;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.zaldevex.movehelper.R;
import com.zaldevex.movehelper.base.BaseActivity;
import com.zaldevex.movehelper.widget.SelectPhotoPopup;

import java.io.File;

/**
 * <p>选择拍照还是本地图片页</p>
 */

public class SelectPhotoActivity extends BaseActivity {
    /**
     * A new popup is built on each action tap; onPopupClick dismisses whichever one was created
     * last.
     */
    SelectPhotoPopup popup;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectphoto);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.selectphoto_tv_action)
    public void onViewClicked() {
        popup = new SelectPhotoPopup((Activity) context, new SelectPhotoClickListener(this));
        VdsAgent.showAtLocation((PopupWindow) popup, getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Dismisses the popup first, then branches on the tapped view's id. An id other than
     * pop_camera or pop_photo only dismisses the popup.
     */
    final void onPopupClick(View view) {
        popup.dismiss();

        switch (view.getId()) {
            case R.id.pop_camera:
                // 拍照
                openCamera();
                break;
            case R.id.pop_photo:
                // 本地图片
                startActivityForResult(new Intent(context, PickLocalPhotoActivity.class), 10000);
                break;
        }
    }


    public void openCamera(){
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 下面这句指定调用相机拍照后的照片存储的路径
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(this.getExternalCacheDir(), "temp.jpg")));
        startActivityForResult(intent, 10001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}

/*
 * Shows a bottom-anchored, full-width dialog of share icons and passes the chosen platform's
 * ShareModel to ShareUtil. One shared instance holds the map of models keyed by platform name.
 * That map is filled by prepareShareModels or by a caller through setShareModels before an icon is
 * tapped. onCreateDialog reads the stored recommend link and the app context, onCreateView styles
 * the window, onResume sizes it, and every click ends by dismissing.
 */
package com.zaldevex.movehelper.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zaldevex.movehelper.R;
import com.zaldevex.movehelper.base.AppConstants;
import com.zaldevex.movehelper.util.LogUtils;
import com.zaldevex.movehelper.util.PrefsUtil;
import com.zaldevex.movehelper.util.ScreenUtil;
import com.zaldevex.movehelper.util.ShareUtil;
import com.zaldevex.movehelper.util.ToastUtil;
import com.zaldevex.movehelper.model.ShareModel;
import com.zaldevex.movehelper.model.WeixinShareModel;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 底部弹出的分享弹窗：QQ、微博、微信、朋友圈
 */
public class ShareAppDialog extends DialogFragment {
    /**
     * Created eagerly and returned by getInstance, so the map, link and context set on it persist
     * from one showing to the next.
     */
    private static ShareAppDialog instance = new ShareAppDialog();
    /**
     * Keys are the platform NAME constants; onClick looks entries up by those same keys, so
     * entries under any other key are never used.
     */
    private Map<String, ShareModel> shareModels;//分享平台
    /**
     * Read from preferences in onCreateDialog; prepareShareModels captures whatever value was last
     * read, which is null if it runs before the first dialog is created.
     */
    private String recommendLink;//获取分享的链接
    /**
     * Kept so the success toast can still be shown after the fragment has lost its own context.
     */
    private Context appContext;


    private PlatformActionListener listener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            // getContext is null once the fragment is detached, and the stored application context
            // is used then.
            ToastUtil.showToast(getContext() != null ? getContext() : appContext, platform.getName() + "分享成功");
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            // Errors are only logged, and no message reaches the user.
            LogUtils.log("ShareAppDialog", "onError:  " + throwable.toString());
        }

        // Cancelling is ignored.
        @Override
        public void onCancel(Platform platform, int i) {

        }
    };

    public static ShareAppDialog getInstance(){
        return instance;
    }

    @Deprecated
    public void prepareShareModels(){
        // ArrayMap is used above API 19 and HashMap otherwise; a capacity of 5 covers the four
        // entries put below.
        if (Build.VERSION.SDK_INT > 19) {
            shareModels = new ArrayMap<>(5);
        } else {
            shareModels = new HashMap<>(5);
        }

        // The QQ model gets no link argument; its link comes from titleUrl set below, while the
        // Weibo model carries the link inside its text.
        ShareModel qqSharedModel = ShareModel.getSharedModel(QQ.NAME, "这次搬家，给你一个易迁的选择", null, "http://image.example/g2/M00/29/36/ChAFfVlLhOWASYfvAABdiHzDZUg898.jpg", listener);
        ShareModel sinaSharedModel = ShareModel.getSharedModel(SinaWeibo.NAME, "【易迁搬家】给你一个易迁的选择.  @易迁客 "+recommendLink, "", "http://image.example/g2/M00/29/36/ChAFfVlLhOWASYfvAABdiHzDZUg898.jpg", listener);
        qqSharedModel.title = "【易迁搬家】听说你要换新家？";
        qqSharedModel.titleUrl = AppConstants.appointmentUrl;
        //刷新微信的模板
        WeixinShareModel wechatSharedModel = WeixinShareModel.getSharedModel(Wechat.NAME, "这次搬家，给你一个易迁的选择", recommendLink, "http://image.example/g2/M00/29/36/ChAFfVlLhOWASYfvAABdiHzDZUg898.jpg", listener, 4, null);
        wechatSharedModel.title = "【易迁搬家】给你一个易迁的选择";
        // No title is set on the Moments model, unlike the Wechat one above.
        WeixinShareModel wxcircleSharedModel = WeixinShareModel.getSharedModel(WechatMoments.NAME, "这次搬家，给你一个易迁的选择", recommendLink, "http://image.example/g2/M00/29/36/ChAFfVlLhOWASYfvAABdiHzDZUg898.jpg", listener, 4, null);

        // A new map is built on each call, so calling again replaces all four entries instead of
        // adding to them.
        shareModels.put(QQ.NAME, qqSharedModel);
        shareModels.put(SinaWeibo.NAME, sinaSharedModel);
        shareModels.put(Wechat.NAME, wechatSharedModel);
        shareModels.put(WechatMoments.NAME, wxcircleSharedModel);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //视图
        View view = inflater.inflate(R.layout.dialog_shareapp, container, false);
        ButterKnife.bind(this, view);
        //底部弹出
        Window window = getDialog().getWindow();
        // Anchors the window at the bottom with the slide style. Zero decor padding and an opaque
        // background let the content reach the window edges, and onResume sets the width.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.screeningDialog);
        //扩大span填满屏幕
        window.getDecorView().setPadding(0, 0, 0, 0);
        //设置背景，能使窗口内容区域填满屏幕
        window.getDecorView().setBackgroundColor(Color.parseColor("#FFFFFFFF"));
        return view;
    }

    /**
     * 外部对分享模板参数的修改
     */
    public void setShareModels(Map<String, ShareModel> shareModels) {
        // Replaces the whole map rather than merging. The map must hold WeixinShareModel values
        // under the Wechat and WechatMoments keys, or the casts in onClick fail.
        this.shareModels = shareModels;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title feature has to be requested before the dialog's content is set, so it is done
        // here and not in onCreateView.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        recommendLink = PrefsUtil.getString(getContext(), "recommendLink");
        appContext = getContext().getApplicationContext();
        return dialog;
    }


    @OnClick({R.id.dialog_shareIcon_qq, R.id.dialog_shareIcon_wechat, R.id.dialog_shareIcon_sina, R.id.dialog_shareIcon_wxcircle, R.id.dialog_cancel})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        String imgPath = getContext().getCacheDir()+File.separator+ "shareFile.jpg";
        // Every branch, the cancel one included, falls through to dismiss, so the dialog closes
        // whether or not sharing starts.
        switch (view.getId()) {
            case R.id.dialog_shareIcon_qq:
                //qq
                ShareUtil.getInstance().share(shareModels.get(QQ.NAME));
                break;
            case R.id.dialog_shareIcon_wechat:
                // Both WeChat targets go through shareWeixin and need the WeixinShareModel
                // subtype.
                ShareUtil.getInstance().shareWeixin((WeixinShareModel)shareModels.get(Wechat.NAME));
                break;
            case R.id.dialog_shareIcon_wxcircle:
                //朋友圈
                ShareUtil.getInstance().shareWeixin((WeixinShareModel)shareModels.get(WechatMoments.NAME));

                break;
            case R.id.dialog_shareIcon_sina:
                ShareUtil.getInstance().share(shareModels.get(SinaWeibo.NAME));
                break;
            case R.id.dialog_cancel:

                break;
        }
        dismiss();
    }

    @Override
    public void onResume() {
        //宽默认填满屏幕
        int width = ScreenUtil.getScreenWidth(getContext());
        // Width is the full screen width in pixels and height wraps the content; it is applied on
        // each resume, before super.
        getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        super.onResume();
    }
}

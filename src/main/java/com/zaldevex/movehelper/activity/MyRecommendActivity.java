/*
 * Shows two recommendation pages in a ViewPager, each a PersonalRecommendFragment in a different
 * mode, and keeps the QR and share fields in step with the page on screen. switchTab is the one
 * place that writes recommendType, qrCodeUrl, shareUrl, qrCaption, shareTitle and
 * shareDescription, and every later click reads whatever it last wrote. The save button runs
 * generateAndSaveQRCode, which creates a QR file in the cache directory and asks for storage
 * permission. If both succeed, saveQRCodeToDcim renders that file with the caption into a JPEG in
 * DCIM. The recommend button opens a ShareAppDialog filled by createShareModels, and share results
 * come back through shareListener.
 */
package com.zaldevex.movehelper.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

import com.growingio.android.sdk.agent.VdsAgent;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zaldevex.movehelper.R;
import com.zaldevex.movehelper.base.ApplicationMH;
import com.zaldevex.movehelper.base.BaseActivity;
import com.zaldevex.movehelper.fragment.PersonalRecommendFragment;
import com.zaldevex.movehelper.model.ShareModel;
import com.zaldevex.movehelper.model.WeixinShareModel;
import com.zaldevex.movehelper.net.ResponseTransformers;
import com.zaldevex.movehelper.util.LogUtils;
import com.zaldevex.movehelper.util.QrCodeUtil;
import com.zaldevex.movehelper.util.PrefsUtil;
import com.zaldevex.movehelper.util.ScreenUtil;
import com.zaldevex.movehelper.util.ToastUtil;
import com.zaldevex.movehelper.widget.ShareAppDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyRecommendActivity extends BaseActivity {

    @BindView(R.id.commonTitle_iv_back)
    ImageView mCommonTitleIvBack;
    @BindView(R.id.commonTitle_tv_title)
    TextView mCommonTitleTvTitle;
    @BindView(R.id.commonTitle_rl_title)
    RelativeLayout mCommonTitleRlTitle;
    @BindView(R.id.commonTitle_divisionLine)
    View mCommonTitleDivisionLine;
    @BindView(R.id.myrecommend_tv_supplier)
    TextView mMyrecommendTvSupplier;
    @BindView(R.id.myrecommend_tv_user)
    TextView mMyrecommendTvUser;
    @BindView(R.id.myrecommend_vp_wrapper)
    ViewPager mMyrecommendVpWrapper;
    @BindView(R.id.myrecommend_saveQRCode)
    TextView mMyrecommendSaveQRCode;
    @BindView(R.id.myrecommend_recommend)
    TextView mMyrecommendRecommend;
    @BindView(R.id.myrecommend_line1)
    View mMyrecommendLine1;
    @BindView(R.id.myrecommend_line2)
    View mMyrecommendLine2;

    /**
     * Disposed in onDestroy, but only when it is non-null and still active.
     */
    private Disposable disposable;

    /**
     * 1 供应商 2 用户推荐
     */
    private int recommendType = 1;

    /**
     * Content encoded into the QR image. switchTab sets it to the same link as shareUrl for the
     * current tab.
     */
    private String qrCodeUrl;
    /**
     * Text placed under the QR code in the saved image. The '\n' splits it into two lines, and on
     * tab 1 it ends with the current user name.
     */
    private String qrCaption;
    /**
     * Title given to the QQ entry and to both WeChat entries.
     */
    private String shareTitle;
    /**
     * Body text for all four share entries. Weibo gets it with shareUrl appended directly after
     * it.
     */
    private String shareDescription;

    /**
     * Link used as the QQ titleUrl and as the WeChat link, and appended to the Weibo text.
     */
    private String shareUrl;

    /**
     * tab position
     */
    private int currentTab = 0;

    /**
     * The fragment list order is what ties pager index 0 to mode 1 and recommendType 1, and index
     * 1 to mode 2 and recommendType 2. Swapping the adds would split the tabs from their share
     * data.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myrecommend);
        ButterKnife.bind(this);
        mCommonTitleTvTitle.setText("我的推荐");
        List<Fragment> fragments = new ArrayList<>();
        PersonalRecommendFragment fragment = new PersonalRecommendFragment();
        fragment.setMode(1);
        fragments.add(fragment);
        fragment = new PersonalRecommendFragment();
        fragment.setMode(2);
        fragments.add(fragment);
        mMyrecommendVpWrapper.setAdapter(new FragmentListAdapter(getSupportFragmentManager(), fragments));
        // Runs before any click can read the share fields. Without it, qrCodeUrl, shareUrl and the
        // texts stay null until the user switches tabs.
        switchTab(0);
        mMyrecommendVpWrapper.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes go through switchTab as well, so the indicator lines and share fields
                // follow the visible page and not just tab clicks.
                switchTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Dispatches on the clicked view's id. The two tab labels reuse switchTab, so a click also
     * moves the pager.
     */
    @OnClick({R.id.commonTitle_iv_back, R.id.myrecommend_tv_supplier, R.id.myrecommend_tv_user, R.id.myrecommend_saveQRCode, R.id.myrecommend_recommend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.commonTitle_iv_back:
                finish();
                break;
            case R.id.myrecommend_tv_supplier:
                switchTab(0);
                break;
            case R.id.myrecommend_tv_user:
                switchTab(1);
                break;
            case R.id.myrecommend_saveQRCode:
                generateAndSaveQRCode();
                break;
            // Builds a new map from the current tab's fields on each click, so sharing after a tab
            // switch uses that tab's link and texts.
            case R.id.myrecommend_recommend: {
                ShareAppDialog dialog = ShareAppDialog.getInstance();
                dialog.setShareModels(createShareModels());
                FragmentManager fragmentManager = getSupportFragmentManager();
                // Shows the dialog through VdsAgent.showDialogFragment when it is a
                // DialogFragment, and through its own show otherwise.
                if (!(dialog instanceof DialogFragment)) {
                    dialog.show(fragmentManager, null);
                } else {
                    VdsAgent.showDialogFragment((DialogFragment) dialog, fragmentManager, null);
                }
                break;
            }
        }
    }

    /**
     * Position 0 selects the supplier set (recommendType 1). Every other value selects the user
     * set (recommendType 2), so position 3 behaves like 1. The hidden indicator line is set
     * INVISIBLE rather than GONE, so both lines keep their space in the layout.
     */
    private void switchTab(int position) {
        if (position == 0) {
            currentTab = 0;
            mMyrecommendVpWrapper.setCurrentItem(0);
            mMyrecommendLine1.setVisibility(View.VISIBLE);
            mMyrecommendLine2.setVisibility(View.INVISIBLE);
            recommendType = 1;
            qrCodeUrl = "https://www.wjx.top/jq/30516891.aspx";
            shareUrl = "https://www.wjx.top/jq/30516891.aspx";
            mMyrecommendRecommend.setText("马上邀请好友加入");
            qrCaption = "赶快扫描二维码，注册信息\n和我们一起成为乐途搬家服务者";
            shareTitle = "乐途搬家";
            shareDescription = "欢迎成为乐途搬家服务者";
        } else {
            currentTab = 1;
            mMyrecommendVpWrapper.setCurrentItem(1);
            mMyrecommendLine1.setVisibility(View.INVISIBLE);
            mMyrecommendLine2.setVisibility(View.VISIBLE);
            recommendType = 2;
            qrCodeUrl = "http://s.m.share.example/intro/price/move.shtml";

            shareUrl = "http://s.m.share.example/intro/price/move.shtml";
            mMyrecommendRecommend.setText("马上邀请用户下单");
            // userName is read when the tab is switched, so a later change shows up only
            // after the tab is selected again.
            qrCaption = "邀您扫码，使用乐途搬家\n我是乐途搬家服务者" + ApplicationMH.getInstance().userName;
            shareTitle = "乐途搬家";
            shareDescription = "欢迎使用乐途搬家";
        }
    }

    /**
     * The argument is the local QR file path from generateAndSaveQRCode, and it shadows the
     * qrCodeUrl field. The layout is inflated without a parent, given a size and drawn into its
     * drawing cache. The bitmap is then written to DCIM as a JPEG at quality 100. The map step
     * returns false only when writing the file throws an IOException, and true after the media
     * scan broadcast. The Consumer turns that result into a success or failure toast.
     */
    private void saveQRCodeToDcim(String qrCodeUrl) {
        Observable
                .just(qrCodeUrl)
                .map(qrCodeFile -> {
                    View qrCodeWrapper = View.inflate(context, R.layout.layout_recommendimg_personal, null);
                    ImageView qrCode = (ImageView) qrCodeWrapper.findViewById(R.id.recommendImg_personal_iv_QRCode);
                    TextView qrCaptionView = (TextView) qrCodeWrapper.findViewById(R.id.recommendImg_personal_tv_title);
                    // Reads the field at render time, so the caption matches whatever tab was
                    // active when the save ran.
                    qrCaptionView.setText(qrCaption);
                    qrCode.setImageURI(Uri.parse(qrCodeFile));
                    // JPEG has no alpha channel, so an opaque white background fixes the colour of
                    // any area the layout would otherwise leave transparent.
                    qrCodeWrapper.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));
                    qrCodeWrapper.setDrawingCacheEnabled(true);
                    // UNSPECIFIED lets the detached view take its natural content size. The
                    // following layout call is needed because the drawing cache uses the laid-out
                    // width and height.
                    qrCodeWrapper.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    qrCodeWrapper.layout(0, 0, qrCodeWrapper.getMeasuredWidth(), qrCodeWrapper.getMeasuredHeight());
                    qrCodeWrapper.buildDrawingCache();
                    Bitmap bitmap = qrCodeWrapper.getDrawingCache();
                    File sdcard = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                    // For example, recommendType 2 gives QRCode_2.jpg. Saving again from the same
                    // tab replaces that file, while the other tab keeps its own file.
                    File file = new File(sdcard, "QRCode_" + recommendType + ".jpg");
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    byte[] photoBytes = baos.toByteArray();
                    try {
                        FileOutputStream fos = new FileOutputStream(file);
                        fos.write(photoBytes);
                        fos.flush();
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A failed write skips the media scan and leads to the failure toast.
                        return false;
                    }
                    // Asks the media scanner to index the new file so gallery apps can list it.
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri contentUri = Uri.fromFile(file);
                    mediaScanIntent.setData(contentUri);
                    context.sendBroadcast(mediaScanIntent);
                    return true;
                })
                .compose(ResponseTransformers.ioMainTransformer())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean result) throws Exception {
                        if (result) {
                            ToastUtil.showToast(context, "二维码已保存至DCIM 目录", 1);
                        } else {
                            ToastUtil.showToast(context, "二维码已保存失败", 1);
                        }
                    }
                });
    }

    /**
     * Uses ArrayMap above API level 19 and HashMap otherwise, sized for five entries but filled
     * with four. Each entry is keyed by the platform NAME constant. QQ gets a text, an image link,
     * a title and a titleUrl. Weibo gets only text, with the link inside it and an empty third
     * argument. Both WeChat entries get the description, the link and type 4, with the title set
     * afterwards.
     */
    private Map<String, ShareModel> createShareModels() {
        Map<String, ShareModel> shareModels;
        if (Build.VERSION.SDK_INT > 19)
            shareModels = new ArrayMap<>(5);
        else shareModels = new HashMap<>(5);
        ShareModel qq = ShareModel.getSharedModel(QQ.NAME, shareDescription,
                null, "http://image.share.example/g2/M00/29/36/ChAFfVlLhOWASYfvAABdiHzDZUg898.jpg",
                shareListener);
        // The text is the description followed directly by the link with no separator, for example
        // description "X" and link "Y" give "XY".
        ShareModel xLWeibo = ShareModel.getSharedModel(SinaWeibo.NAME, shareDescription + shareUrl, "",
                "http://image.share.example/g2/M00/29/36/ChAFfVlLhOWASYfvAABdiHzDZUg898.jpg", shareListener);
        qq.title = shareTitle;
        qq.titleUrl = shareUrl;
        ShareModel weixinFriend = WeixinShareModel.getSharedModel(Wechat.NAME, shareDescription,
                shareUrl, null, shareListener, 4, null);
        weixinFriend.title = shareTitle;
        ShareModel wexinCircle = WeixinShareModel.getSharedModel(WechatMoments.NAME, shareDescription,
                shareUrl, null, shareListener, 4, null);
        wexinCircle.title = shareTitle;
        shareModels.put(QQ.NAME, qq);
        shareModels.put(SinaWeibo.NAME, xLWeibo);
        shareModels.put(Wechat.NAME, weixinFriend);
        shareModels.put(WechatMoments.NAME, wexinCircle);
        return shareModels;
    }

    /**
     * Runs QR creation first and the permission request second, then reduces both Booleans with
     * all(), so the result is true only if both are true. If QR creation yields false, all() ends
     * the chain at once, and no permission prompt appears.
     */
    private void generateAndSaveQRCode() {
        showLoading();
        // The QR file is written to this path here and read back from it by saveQRCodeToDcim.
        final String qrCodePath = context.getCacheDir() + "qrCode.jpg";

        Observable qrCodeRequest = Observable
                .just(PrefsUtil.getUserId(context))
                .map((userId) -> {
                    // The same pixel value is used for width and height, so the QR image is square
                    // at 218dp.
                    int dimen = ScreenUtil.dpToPxInt(context, 218.0F);
                    return QrCodeUtil.createQrCodeFile(
                            qrCodeUrl, dimen, dimen, null, qrCodePath);
                });
        // RxPermissions is built from the activity instance that context refers to.
        RxPermissions rxPermissions = new RxPermissions(((Activity) context));
        Observable permissionRequest = rxPermissions.request(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // hideLoading is called from both onComplete and onError.
        Observable.concat(
                qrCodeRequest,
                permissionRequest
        )
                .all(ok -> (Boolean) ok).toObservable()
                .compose(ResponseTransformers.ioMainTransformer())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable subscription) {
                    }

                    @Override
                    public void onNext(Object result) {
                        // True only when the QR code was created and the permission granted
                        boolean succeeded = (Boolean) result;
                        if (succeeded) {
                            // Starts a separate subscription. This chain's onComplete, and with it
                            // hideLoading, does not wait for the DCIM write.
                            saveQRCodeToDcim(qrCodePath);
                        } else {
                            ToastUtil.showToast(context, "保存图片失败");
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        hideLoading();
                        ToastUtil.showToast(context, "保存图片失败");
                    }

                    @Override
                    public void onComplete() {
                        hideLoading();
                    }
                });
    }

    /**
     * Passed to every share entry, so all four platforms report through these three callbacks.
     */
    private PlatformActionListener shareListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            // The toast names the platform that reported success.
            ToastUtil.showToast(context, platform.getName() + "分享成功");
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            LogUtils.log(MyRecommendActivity.class.getSimpleName(), "onError:  " + throwable.toString());
            // Re-emits the throwable through ioMainTransformer, so the toast is shown on the
            // thread that transformer delivers to and not directly inside the share callback.
            Observable.just((Object) throwable)
                    .compose(ResponseTransformers.ioMainTransformer())
                    .subscribe(new Observer() {
                        @Override
                        public void onSubscribe(Disposable subscription) {

                        }

                        @Override
                        public void onNext(Object value) {
                            showShareError((Throwable) value);
                        }

                        private void showShareError(Throwable throwable) {
                            // A missing WeChat client gets a fixed message. Any other error shows
                            // its own message.
                            if (throwable instanceof WechatClientNotExistException) {
                                ToastUtil.showToast(context, "分享失败，未安装微信");
                            } else {
                                ToastUtil.showToast(context, throwable.getMessage());
                            }
                        }

                        @Override
                        public void onError(Throwable t) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }

        // A cancelled share shows nothing.
        @Override
        public void onCancel(Platform platform, int i) {
        }
    };

    /**
     * Serves the fragments by index from the list given at construction, and the page count is the
     * list size, here two.
     */
    class FragmentListAdapter extends FragmentPagerAdapter {
        List<Fragment> fragments;


        FragmentListAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

}

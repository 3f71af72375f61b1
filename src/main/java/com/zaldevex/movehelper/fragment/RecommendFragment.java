/*
 * Shows the user's recommendation page: a two-page pager of RecommendInfoFragment instances for
 * one month and the month before it, a QR code for a link carrying the user's id, and buttons to
 * share the link or save a QR poster to the gallery. onCreateView reads the id, creates the
 * disposable list and calls setupViewPager, which builds both pages and generates the QR code.
 * Every Rx subscription is tracked in disposables2 and disposed in onDestroyView. Becoming
 * visible, through setUserVisibleHint or onHiddenChanged, returns the pager to page 0 and fetches
 * the server clock, which moves both pages' months and refreshes the page on screen.
 */
package com.zaldevex.movehelper.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.growingio.android.sdk.agent.VdsAgent;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zaldevex.movehelper.MainActivity;
import com.zaldevex.movehelper.R;
import com.zaldevex.movehelper.adapter.RecommendPagerAdapter;
import com.zaldevex.movehelper.base.AppConstants;
import com.zaldevex.movehelper.base.ApplicationMH;
import com.zaldevex.movehelper.base.BaseFragment;
import com.zaldevex.movehelper.http.RetrofitClient;
import com.zaldevex.movehelper.net.ApiService;
import com.zaldevex.movehelper.net.ResponseTransformers;
import com.zaldevex.movehelper.util.DateUtil;
import com.zaldevex.movehelper.util.LogUtils;
import com.zaldevex.movehelper.util.PrefsUtil;
import com.zaldevex.movehelper.util.QrCodeUtil;
import com.zaldevex.movehelper.util.ScreenUtil;
import com.zaldevex.movehelper.util.ToastUtil;
import com.zaldevex.movehelper.widget.ShareAppDialog;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class RecommendFragment extends BaseFragment {
    @BindView(R.id.recommend_vp)
    ViewPager mRecommendVp;
    @BindView(R.id.recommend_iv_QRcode)
    ImageView mRecommendIvQRcode;
    @BindView(R.id.recommend_tv_shareRecommendLink)
    TextView mRecommendTvShareRecommendLink;
    @BindView(R.id.recommend_tv_saveQRCode)
    TextView mRecommendTvSaveQRCode;
    @BindView(R.id.recommendInfo_left)
    View mRecommendInfoLeft;
    @BindView(R.id.recommendInfo_right)
    View mRecommendInfoRight;
    Unbinder unbinder;
    private String recommendCode;//推荐人code

    /**
     * True only from the end of onCreateView until onDestroyView. It guards setUserVisibleHint,
     * which can be called while no view exists.
     */
    boolean dataLoaded;
    private RecommendInfoFragment timerFragment;
    private RecommendInfoFragment dateFragment;
    /**
     * Kept across view recreation. 0 means it has not been set; otherwise it holds the last
     * computed or server-supplied time in milliseconds.
     */
    private long startTime;
    private ArrayList<Disposable> disposables2;
    private ShareAppDialog shareDialog;

    private void setupViewPager() {
        RecommendPagerAdapter recommendPagerAdapter = new RecommendPagerAdapter(getChildFragmentManager());
        timerFragment = new RecommendInfoFragment();
        // Only the first view creation takes the time from the device clock minus the stored gap.
        // For example, 1,000,000 ms minus a gap of 5,000 gives 995,000. Later recreations reuse
        // the last value, including one set by startCountdown.
        if (startTime == 0){
            startTime = System.currentTimeMillis() - PrefsUtil.getGapTime(context);
        }
        timerFragment.setCurrentMonth(startTime);
        dateFragment = new RecommendInfoFragment();
        dateFragment.setCurrentMonth(DateUtil.minusOneMonth(startTime));
        // Page 0 is timerFragment and page 1 is dateFragment; refreshCurrentInfo relies on this
        // order.
        ArrayList<RecommendInfoFragment> fragments = new ArrayList<>(2);
        fragments.add(timerFragment);
        fragments.add(dateFragment);

        recommendPagerAdapter.setFragments(fragments);
        mRecommendVp.setAdapter(recommendPagerAdapter);
        //生成二维码
        generateQrCode();

        mRecommendVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

                // Recolours the two indicator views so the selected side is dark (#444444) and the
                // other side is light (#DDDDDD).
                if (position == 0) {
                    mRecommendInfoLeft.setBackgroundColor(Color.parseColor("#444444"));
                    mRecommendInfoRight.setBackgroundColor(Color.parseColor("#DDDDDD"));
                } else {
                    mRecommendInfoLeft.setBackgroundColor(Color.parseColor("#DDDDDD"));
                    mRecommendInfoRight.setBackgroundColor(Color.parseColor("#444444"));
                }
            }


            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

        });
        mRecommendVp.setCurrentItem(0);
    }

    /**
     * 生成二维码
     */
    private void generateQrCode() {
        String qrCodeCachePath = context.getCacheDir() + "qrCode.jpg";
        // No scheduler is applied, so the QR file is written on the calling thread while
        // setupViewPager runs, and the subscriber runs straight after.
        Disposable disposable = Observable.just(recommendCode).map(code -> {
                    // A square code, 218 dp converted to pixels, that encodes the appointment URL
                    // with the recommend code and a fixed channel code.
                    int width = ScreenUtil.dpToPxInt(context, 218.0F);
                    return QrCodeUtil.createQrCodeFile(
                            AppConstants.appointmentUrl
                                    + "?recommendCode=" + code
                                    + "&channelCode=" + "bjsftj", width, width, null, qrCodeCachePath);
                }
        ).subscribe((success) -> {
            // The image is set only when file creation reports success and getActivity() is non-null.
            if (success && getActivity() != null) {
                //将生成的二维码设置上去
                mRecommendIvQRcode.setImageURI(Uri.parse(qrCodeCachePath));
            }

        }, (throwable) -> {
            // Failures are only logged; the image view keeps whatever it showed before.
            LogUtils.e("RecommendFragment", "generateQRCode:  " + throwable.getMessage());
        });
        // Tracked so onDestroyView() can release it.
        disposables2.add(disposable);

    }

    /**
     * 保存二维码
     */
    private void saveQrCode() {
        String qrCodeCachePath = context.getCacheDir() + "qrCode.jpg";
        // The cast requires this fragment to be hosted by MainActivity. RxPermissions needs the
        // activity in order to ask for storage access.
        MainActivity activity = (MainActivity) context;
        Observable<Boolean> permissionRequest = new RxPermissions(activity)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // succeed is true only when both the QR file creation and the WRITE_EXTERNAL_STORAGE request
        // succeed. A false result only shows the failure toast.
        Disposable disposable = Observable.concat(
                Observable.just(recommendCode).map(item -> {
                        int width = ScreenUtil.dpToPxInt(context, 218.0F);
                        return QrCodeUtil.createQrCodeFile(
                                AppConstants.appointmentUrl
                                        + "?recommendCode=" + item
                                        + "&channelCode=" + "bjsftj", width, width, null, qrCodeCachePath);
                    }
                ), permissionRequest).all(ok -> ok).toObservable().subscribe((succeed) -> {

                    if (succeed) {
                        saveQrImage(qrCodeCachePath);
                    } else {
                        ToastUtil.showToast(context, "保存图片失败");
                    }
                }, throwable -> ToastUtil.showToast(context, "保存图片失败"));
        disposables2.add(disposable);

    }

    private void refreshCurrentInfo() {
        // Picks the page on screen by the order set in setupViewPager: position 0 is timerFragment
        // and any other position is dateFragment.
        int pos = mRecommendVp.getCurrentItem();
        RecommendInfoFragment item = pos == 0 ? timerFragment : dateFragment;
        item.refresh();
    }

    /**
     * 保存二维码图片
     */
    private void saveQrImage(String picPath) {
        // Builds a poster off screen. The inflated layout is never attached, so it is measured and
        // laid out by hand before it can be drawn.
        View view = View.inflate(context, R.layout.layout_recommendimg, null);
        ImageView iv_qrCode = (ImageView) view.findViewById(R.id.recommendImg_iv_qrCode);
        TextView tv_name = (TextView) view.findViewById(R.id.recommendImg_tv_name);
        TextView tv_title = (TextView) view.findViewById(R.id.recommendImg_tv_title);
        String title = "欢迎预约<b>示例公司</b>";
        Spanned spanTitle = Html.fromHtml(title);
        tv_title.setText(spanTitle);
        iv_qrCode.setImageURI(Uri.parse(picPath));
        // The name line appends a fixed suffix to the user name held by ApplicationMH.
        String name = ApplicationMH.getInstance().userName + "师傅";
        tv_name.setText(name);
        view.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));

        // UNSPECIFIED specs with size 0 let the view take its own content size. That size then
        // becomes the layout bounds and the bitmap size.
        int i = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int j = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        view.measure(i, j);
        int k = view.getMeasuredWidth();
        int h = view.getMeasuredHeight();
        view.layout(0, 0, k, h);

        // Rendering goes through the drawing cache, which only has content because the view was
        // laid out above.
        view.setDrawingCacheEnabled(true);

        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();

        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // The file has a fixed name in the public DCIM folder, so each save replaces the previous
        // poster.
        File file = new File(dcim, "QRCode.jpg");
        // 首先保存图片
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The JPEG is encoded in memory at quality 100 first, then written in one call.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        byte[] b = baos.toByteArray();
        try {
            FileOutputStream outputStream = new FileOutputStream(file);
            outputStream.write(b);
            outputStream.flush();
            outputStream.close();
            // The success toast shows only when the write has finished; an IOException is only
            // printed.
            ToastUtil.showToast(context, "二维码已保存至DCIM 目录", Toast.LENGTH_LONG);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 再加入相册并通知媒体库扫描
        try {
            // Also registers a copy with MediaStore, using the cache path as the title, and asks
            // the media scanner to index the DCIM file.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), picPath, null
            );
            context.sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(file)));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recommend, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The shared ShareAppDialog has its share models prepared on each view creation, before
        // any click can show it.
        shareDialog = ShareAppDialog.getInstance();
        shareDialog.prepareShareModels();
        // The user id serves as the recommend code placed in the QR link.
        recommendCode = PrefsUtil.getUserId(context);
        // Must exist before setupViewPager, because generateQrCode adds its subscription to it. A
        // new list is made on each view creation.
        disposables2 = new ArrayList<Disposable>();
        setupViewPager();
        // Set last, so a visibility callback during setup cannot call startCountdown before the
        // pager exists.
        dataLoaded = true;
        return view;
    }

    @OnClick({R.id.recommend_tv_shareRecommendLink, R.id.recommend_tv_saveQRCode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.recommend_tv_saveQRCode:
                saveQrCode();
                break;
            case R.id.recommend_tv_shareRecommendLink: {
                FragmentManager fragmentManager = getChildFragmentManager();
                // A DialogFragment is shown through VdsAgent.showDialogFragment; any other type
                // uses its own show method.
                if (!(shareDialog instanceof DialogFragment)) {
                    shareDialog.show(fragmentManager, null);
                } else {
                    VdsAgent.showDialogFragment((DialogFragment) shareDialog, fragmentManager, null);
                }
                break;
            }
        }
    }

    /**
     * 获取服务器时间并刷新推荐信息
     */
    protected void startCountdown() {
        // Builds a separate Retrofit instance on each call against readBaseUrl, sharing
        // RetrofitClient's OkHttp client, and applies ResponseTransformers.ioMainTransformer to
        // the stream.
        Disposable disposable = new Retrofit.Builder()
                .baseUrl(AppConstants.readBaseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(RetrofitClient.getInstance().getOkHttpClient())
                .build()
                .create(ApiService.class)
                .getClock()
                .compose(ResponseTransformers.ioMainTransformer())
                .subscribe((t) -> {
                    // The clock value replaces startTime and both months, but only the visible
                    // page is refreshed here. On error nothing changes.
                    startTime = t;
                    timerFragment.setCurrentMonth(t);
                    dateFragment.setCurrentMonth(DateUtil.minusOneMonth(t));
                    refreshCurrentInfo();
                }, e -> {
                    //do nothing
                });
        disposables2.add(disposable);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Calls dispose() on every tracked Disposable before unbinding. disposables2 is created in
        // onCreateView, so reaching this earlier throws.
        if (disposables2.size() > 0) {
            for (Disposable disposable2 : disposables2) {
                disposable2.dispose();
            }
        }
        unbinder.unbind();
        // After this point, visibility changes no longer start a clock request.
        dataLoaded = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Maps show and hide onto the visibility hint, so showing the fragment triggers the same
        // reset and clock fetch as setUserVisibleHint(true).
        setUserVisibleHint(!hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible while it has a view, the pager returns to page 0
        // and a new clock request is added to disposables2.
        if (dataLoaded && isVisibleToUser) {
            mRecommendVp.setCurrentItem(0);
            startCountdown();
        }
    }

}

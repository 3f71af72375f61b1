/*
 * Shows one page of a recommendation pager: a title and a QR code for a URL, both chosen by the
 * mode set through setMode. In onCreateView it picks the text and URL, then encodes the URL into
 * an image file in the cache directory. The image is written off the main thread and shown once it
 * is done.
 */
package com.zaldevex.movehelper.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zaldevex.movehelper.R;
import com.zaldevex.movehelper.base.ApplicationMH;
import com.zaldevex.movehelper.base.BaseFragment;
import com.zaldevex.movehelper.net.ResponseTransformers;
import com.zaldevex.movehelper.util.LogUtils;
import com.zaldevex.movehelper.util.PrefsUtil;
import com.zaldevex.movehelper.util.QrCodeUtil;
import com.zaldevex.movehelper.util.ScreenUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

public class PersonalRecommendFragment extends BaseFragment {
    @BindView(R.id.myRecommendPager_tv_title)
    TextView mMyRecommendPagerTvTitle;
    @BindView(R.id.myRecommendPager_iv_QRCode)
    ImageView mMyRecommendPagerIvQRCode;
    Unbinder unbinder;
    /**
     * Must be set through setMode before onCreateView; 1 selects the first title and URL, and any
     * other value, including the default 0, selects the second.
     */
    private int mode;
    private String url;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_myrecommend_pager, null);
        unbinder = ButterKnife.bind(this, view);

        if (mode == 1) {
            mMyRecommendPagerTvTitle.setText("赶快扫描二维码，注册信息和我们一起成为乐迁搬家服务者");
            url = "https://www.wjx.top/jq/30516891.aspx";

        } else {
            // The second title ends with the current user's name taken from the application
            // instance.
            mMyRecommendPagerTvTitle.setText("邀您扫码，使用乐迁搬家\n我是乐迁搬家服务者\n" + ApplicationMH.getInstance().userName);
            url = "http://s.m.company.example/intro/price/move.shtml";
        }


        // The mode is part of the file name, so pages with different modes write separate images.
        final String path = context.getCacheDir() + "QRcode" + mode + ".jpg";
        // Generate the QR code image off the main thread, then show it
        Observable.just(PrefsUtil.getUserId(context))
                .map(value -> {
                    // The image is square: 218 dp converted to pixels for this screen.
                    int pixel = ScreenUtil.dpToPxInt(context, 218);
                    return QrCodeUtil.createQrCodeFile(url, pixel, pixel, null, path);
                })
                .compose(ResponseTransformers.ioMainTransformer())
                .subscribe(
                        new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean success) throws Exception {
                                // The image is set only when the util reports success; a false
                                // result leaves the view empty.
                                if (success) {
                                    mMyRecommendPagerIvQRCode.setImageURI(Uri.parse(path));
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Errors are only logged, so the QR view stays blank.
                                LogUtils.logError("PersonalRecommendFragme", "generateQRCode:  " + throwable.getMessage());
                            }
                        }
                );
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Only affects a view created after this call, since onCreateView reads mode once.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }
}

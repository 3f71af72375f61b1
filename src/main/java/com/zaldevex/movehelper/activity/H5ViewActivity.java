/*
 * Opens a web page given by the launching intent in a JavaScript-enabled bridge web view under a
 * common title bar. onCreate inflates the layout, binds the title-bar views and the web view, then
 * configures the web view. It sets the title from the intent, attaches the JavaScript bridge, and
 * finally loads the URL if one was supplied.
 */
package com.zaldevex.movehelper.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.zaldevex.movehelper.R;
import com.zaldevex.movehelper.base.BaseActivity;
import com.zaldevex.movehelper.util.LogUtils;
import com.zaldevex.movehelper.webview.BridgeWebView;
import com.zaldevex.movehelper.webview.JsBridgeHelper;

public class H5ViewActivity extends BaseActivity {
    @BindView(R.id.commonTitle_iv_back)
    ImageView mCommonTitleIvBack;
    @BindView(R.id.commonTitle_tv_title)
    TextView mCommonTitleTvTitle;
    @BindView(R.id.commonTitle_rl_title)
    RelativeLayout mCommonTitleRlTitle;
    @BindView(R.id.commonTitle_divisionLine)
    View mCommonTitleDivisionLine;
    @BindView(R.id.webview)
    BridgeWebView mH5viewWebview;
    /**
     * Must run after ButterKnife.bind, because it writes to the bound title view. It re-finds the
     * web view by id itself; that id is the same one the binding used.
     */
    private void initWebView() {
        LogUtils.debug("JsBridgeWebActivity", "===JsBridgeWebActivity====init======");
        mH5viewWebview = (BridgeWebView) findViewById(R.id.webview);
        //设置User-Agent
        String ua = mH5viewWebview.getSettings().getUserAgentString();
        // The suffix is appended with no separator, so it is joined directly onto the last token
        // of the platform's default user agent string.
        mH5viewWebview.getSettings().setUserAgentString(ua + "hybridapp");
        ImageView ivBack = (ImageView) findViewById(R.id.commonTitle_iv_back);
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        boolean isShowShare = getIntent().getBooleanExtra("isShowShare", false);
        String shareContent = getIntent().getStringExtra("shareContent");
        String shareImg = getIntent().getStringExtra("shareImg");
        if(TextUtils.isEmpty(shareContent)){
            isShowShare=false;
        }
        if(TextUtils.isEmpty(shareImg)){
            isShowShare=false;
        }
        mCommonTitleTvTitle.setText(title);
        // JavaScript and the bridge are set up before any load starts, so the first page sees both
        // from the beginning.
        mH5viewWebview.getSettings().setJavaScriptEnabled(true);
        mH5viewWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        new JsBridgeHelper() {}.init(this, mH5viewWebview);
        // With a null or empty url extra nothing is loaded and the screen shows only the title bar
        // and an empty web view.
        if (!TextUtils.isEmpty(url)) {
            if(url.contains("?")) {
                url += "&app_version=3.3.1&os=android";
            }
            LogUtils.info("webViewUrl========================","" + url);
            // The load goes through the GrowingIO agent rather than calling loadUrl on the web
            // view directly.
            VdsAgent.loadUrl(mH5viewWebview, url);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5view);
        // Binding has to follow setContentView, since the views are looked up in the inflated
        // layout. initWebView needs the bound title TextView, so it must come after this call.
        ButterKnife.bind(this);
        initWebView();
    }
}

/*
 * Shows a web page in a bridge-enabled WebView configured from Intent extras, and lets the page
 * ask the app for a photo. onCreate binds the views and then calls initView, which sets up
 * settings, clients and a JsBridgeHelper whose dispatch starts PickLocalPhotoActivity on
 * uploadImage. The picked image comes back in onActivityResult, which packs it as Base64 JSON and
 * calls the page's callback function. Back presses, from the key or from the title arrow, step
 * back through web history before closing the screen.
 */
package com.zaldevex.movehelper.webview;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zaldevex.movehelper.MainActivity;
import com.zaldevex.movehelper.R;
import com.zaldevex.movehelper.base.BaseActivity;
import com.zaldevex.movehelper.pickimage.PickLocalPhotoActivity;
import com.zaldevex.movehelper.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBridgeWebActivity extends BaseActivity{

    @BindView(R.id.commonTitle_iv_back)
    ImageView mCommonTitleIvBack;
    @BindView(R.id.commonTitle_tv_title)
    TextView mCommonTitleTvTitle;
    @BindView(R.id.commonTitle_rl_title)
    RelativeLayout mCommonTitleRlTitle;
    @BindView(R.id.commonTitle_divisionLine)
    View mCommonTitleDivisionLine;
    @BindView(R.id.webview)
    BridgeWebView mWebview;
    /**
     * Page address taken from the url extra; it is loaded only when non-empty.
     */
    private String url;
    private JsBridgeHelper jsBridgeHelper;
    protected BridgeWebView webView;
    private String title;
    /**
     * Set from the isBackMain extra; when true, leaving the screen opens MainActivity first.
     */
    private boolean isBackMain;

    private void initView(){
        LogUtils.debug("JsBridgeWebActivity","===JsBridgeWebActivity====init======");
        // Same view as mWebview, looked up again by id; the two names are used in different
        // methods below.
        webView =  (BridgeWebView) findViewById(R.id.webview);
        String userAgent = webView.getSettings().getUserAgentString(); // 原来的userAgent

        String currentVersion = "3.3.1";//应用版本号

        // The marker is appended with no separator, so it joins the last token of the original
        // agent string.
        String newUserAgent = userAgent + "hybridapp";
        webView.getSettings().setUserAgentString(newUserAgent);
         url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        boolean isShowShare = getIntent().getBooleanExtra("isShowShare", false);
        String shareContent = getIntent().getStringExtra("shareContent");
        String shareImg = getIntent().getStringExtra("shareImg");
        boolean isWebViewGoBack = getIntent().getBooleanExtra("isWebViewGoBack", false);
        isBackMain=getIntent().getBooleanExtra("isBackMain",false);
        TextUtils.isEmpty(shareContent);
        TextUtils.isEmpty(shareImg);
        mCommonTitleTvTitle.setText(title);

        mCommonTitleIvBack.setOnClickListener(backClickListener);

         webView.getSettings().setJavaScriptEnabled(true);//开启h5（web）组件 JavaScript 执行权限

        //http与https请求混用问题（对于含有https的链接请求http的页面会出现空白页面）
        if (Build.VERSION.SDK_INT >= 21){
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // PageClient keeps BridgeWebViewClient behaviour through its super calls and adds the
        // title update.
        webView.setWebViewClient(new PageClient(webView));
        WebChromeClient chromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                LogUtils.debug("###", "++" + newProgress);

            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                LogUtils.debug("###", "title  " + title + "===" + isFinishing());
            }
        };
        // 通过 GrowingIO 设置 WebChromeClient 以便埋点统计
        if (!(webView instanceof WebView)) {
            webView.setWebChromeClient(chromeClient);
        } else {
            VdsAgent.setWebChromeClient((WebView) webView, chromeClient);
        }
        // The anonymous subclass keeps the base logging and adds uploadImage; any other function
        // name is only logged.
        jsBridgeHelper=new JsBridgeHelper(){
            @Override
            public void dispatch(String funcName, JSONObject params) {
                super.dispatch(funcName, params);
                // 页面要照片：选图上传后由 onActivityResult 把地址交回页面
                if ("uploadImage".equals(funcName)) {
                    Intent intent = new Intent(JsBridgeWebActivity.this, PickLocalPhotoActivity.class);
                    intent.putExtra("orderCode", getIntent().getStringExtra("orderCode"));
                    // Request code 10000 is matched in onActivityResult to send the picked image
                    // back to the page.
                    startActivityForResult(intent, 10000);
                }
            }
        };
        // The bridge handler is registered before the page load starts below.
        jsBridgeHelper.init(this,webView);
        if (!TextUtils.isEmpty(url)) {
            String webViewUrl = url;
            // Version and os parameters are added only when the url already has a query: p?a=1
            // becomes p?a=1&app_version=3.3.1&os=android, while a url without ? loads unchanged.
            if (url.contains("?")) {
                webViewUrl = url + "&app_version=" + currentVersion + "&os=" + "android";
            }
            LogUtils.info("webViewUrl========================", webViewUrl);
            if (!(webView instanceof View)) {
                webView.loadUrl(webViewUrl);
            } else {
                VdsAgent.loadUrl((View) webView, webViewUrl);
            }
        }



    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful picks for request 10000 are forwarded; a cancelled pick sends the page
        // no reply.
        if (resultCode == RESULT_OK && requestCode == 10000) {
            String imageURL = data.getStringExtra("imageURL");
            JSONObject paramObject = new JSONObject();
            try {
                // Payload shape: function "callback", an empty callback field, and parameter
                // holding url and fileName.
                paramObject.put("function", "callback");
                paramObject.put("callback", "");
                JSONObject dataObject = new JSONObject();
                dataObject.put("url", imageURL);
                String fileName = imageURL;
                try {
                    // fileName is the text after the first .com, so a.com/img/x.png gives
                    // /img/x.png; without .com, split[1] throws, the catch logs it, and fileName
                    // stays the whole URL.
                    String[] split = imageURL.split("\\.com");
                    fileName = split[1];
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dataObject.put("fileName", fileName);
                paramObject.put("parameter", dataObject);

                // NO_WRAP keeps the Base64 on one line, and its alphabet has no quotes, so it can
                // sit inside the single-quoted JavaScript literal.
                String base64 = Base64.encodeToString(paramObject.toString().getBytes(), Base64.NO_WRAP);
                // Calls the page's global callback function; the value it returns is only logged.
                mWebview.evaluateJavascript("javascript:callback('"+base64+"');", new ValueCallback() {
                    @Override
                    public void onReceiveValue(Object value) {
                        logValue((String) value);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    private static void logValue(String value) {
        LogUtils.info("JsBridgeWebActivity", "onReceiveValue: value " + value);
    }

    /**
     * Back arrow in the title bar; it takes the same steps as the back key in onKeyDown.
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            if (webView.canGoBack()) {
                webView.goBack();

            } else {
                if (isBackMain) {
                    Intent intent = new Intent(JsBridgeWebActivity.this, MainActivity.class);
                    startActivity(intent);
                }
                finish();
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind and initView, because both look up
        // views in this layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5view);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * After each page load, the title bar shows the page's own title in place of the title extra.
     */
    class PageClient extends BridgeWebViewClient {

        public PageClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public void onPageFinished(WebView view, String url){
            super.onPageFinished(view, url);
            if (mCommonTitleTvTitle != null) {
                mCommonTitleTvTitle.setText(view.getTitle());
            }
        }

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed by returning true, whether it steps back in history or
        // closes the screen; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(webView.canGoBack()){
                webView.goBack();
            }else {
                if (isBackMain) {
                    Intent intent = new Intent(JsBridgeWebActivity.this, MainActivity.class);
                    startActivity(intent);
                }
                finish();
            }

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}

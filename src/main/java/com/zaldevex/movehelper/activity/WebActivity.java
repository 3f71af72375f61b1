/*
 * Shows a web page whose address comes from the "commonUrl" extra under a fixed title. When the
 * screen is opened from a notification, MessagePushDao marks the message identified by the
 * "timeStamp" extra. onCreate must create the DAO before initViews runs, and the WebView's pause
 * and resume follow the activity's.
 */
package com.zaldevex.movehelper.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.zaldevex.movehelper.R;
import com.zaldevex.movehelper.base.BaseActivity;
import com.zaldevex.movehelper.database.MessagePushDao;

public class WebActivity extends BaseActivity {

    private WebView webView;
    private TextView titleView;
    /**
     * Created in onCreate just before initViews, which may use it.
     */
    private MessagePushDao notifier;

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title_content);
        webView = (WebView) findViewById(R.id.wv_base);

        titleView.setText("搬家服务消息");

        String isClick = getIntent().getStringExtra("isNotification");
        String timeStamp = getIntent().getStringExtra("timeStamp");

        // Only an "isNotification" extra equal to "isClick" updates the record; any other value,
        // or a missing one, leaves it unchanged.
        if ("isClick".equals(isClick))
            notifier.updateUnRead(timeStamp, 1);

        String url = getIntent().getStringExtra("commonUrl");

        loadUrl(url);
    }

    public void loadUrl(String url) {
        // Returning true keeps every link the user follows inside this WebView, which reloads the
        // link itself.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (view instanceof WebView) {
                    VdsAgent.loadUrl((View) view, url);
                } else {
                    view.loadUrl(url);
                }
                return true;
            }
        });
        // Scale 1, together with the wide viewport and overview mode below, makes the page open
        // zoomed out to the full width.
        webView.setInitialScale(1);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        // Pinch zoom works without the on-screen zoom buttons.
        settings.setDisplayZoomControls(false);

        // A cached copy is used whenever one exists, even a stale one; the network is used only on
        // a cache miss.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        if (webView instanceof WebView) {
            VdsAgent.loadUrl((View) webView, url);
        } else {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_service_rule);

        notifier = new MessagePushDao(getApplicationContext());

        initViews();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passing pause and resume to the WebView suspends and resumes its page work along with
        // the activity.
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

}

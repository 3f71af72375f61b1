/*
 * Fills the activity's five view fields from a source view and clears them again. The constructor
 * looks up each field by id, and unbind nulls the fields and drops the target, so it can run only
 * once per binding.
 */
package com.zaldevex.movehelper.webview;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldevex.movehelper.R;

public class JsBridgeWebActivity_ViewBinding implements Unbinder {
    private JsBridgeWebActivity target;

    public JsBridgeWebActivity_ViewBinding(JsBridgeWebActivity target, View source) {
        this.target = target;

        // The findRequired lookups fail when an id is missing or of the wrong type; the quoted
        // text names the field in that error.
        target.mCommonTitleIvBack = Utils.findRequiredViewAsType(source, R.id.commonTitle_iv_back, "field 'mCommonTitleIvBack'", ImageView.class);
        target.mCommonTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.commonTitle_tv_title, "field 'mCommonTitleTvTitle'", TextView.class);
        target.mCommonTitleRlTitle = Utils.findRequiredViewAsType(source, R.id.commonTitle_rl_title, "field 'mCommonTitleRlTitle'", RelativeLayout.class);
        target.mCommonTitleDivisionLine = Utils.findRequiredView(source, R.id.commonTitle_divisionLine, "field 'mCommonTitleDivisionLine'");
        target.mWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebview'", BridgeWebView.class);
    }

    @Override
    public void unbind() {
        JsBridgeWebActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCommonTitleIvBack = null;
        target.mCommonTitleTvTitle = null;
        target.mCommonTitleRlTitle = null;
        target.mCommonTitleDivisionLine = null;
        target.mWebview = null;
    }
}

/*
 * Binds H5ViewActivity's title-bar views and bridge web view to its fields by id, and clears them
 * on unbind. Each lookup is required: a missing id or a view of another class throws an
 * IllegalStateException at bind time. The web view must be a BridgeWebView.
 */
package com.zaldevex.movehelper.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldevex.movehelper.R;
import com.zaldevex.movehelper.webview.BridgeWebView;

public class H5ViewActivity_ViewBinding implements Unbinder {
  private H5ViewActivity target;

  public H5ViewActivity_ViewBinding(H5ViewActivity target, View source) {
    this.target = target;

    target.mCommonTitleIvBack = Utils.findRequiredViewAsType(source, R.id.commonTitle_iv_back, "field 'mCommonTitleIvBack'", ImageView.class);
    target.mCommonTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.commonTitle_tv_title, "field 'mCommonTitleTvTitle'", TextView.class);
    target.mCommonTitleRlTitle = Utils.findRequiredViewAsType(source, R.id.commonTitle_rl_title, "field 'mCommonTitleRlTitle'", RelativeLayout.class);
    target.mCommonTitleDivisionLine = Utils.findRequiredView(source, R.id.commonTitle_divisionLine, "field 'mCommonTitleDivisionLine'");
    target.mH5viewWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mH5viewWebview'", BridgeWebView.class);
  }

  /**
   * Usable once per binding. The first call nulls target and the five view fields, and any later
   * call throws. No listeners are cleared because the constructor attaches none.
   */
  @Override
  public void unbind() {
    H5ViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonTitleIvBack = null;
    target.mCommonTitleTvTitle = null;
    target.mCommonTitleRlTitle = null;
    target.mCommonTitleDivisionLine = null;
    target.mH5viewWebview = null;
  }
}

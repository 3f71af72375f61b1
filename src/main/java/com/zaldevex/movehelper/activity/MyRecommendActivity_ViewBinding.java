/*
 * Connects MyRecommendActivity's view fields to views found under a given root, and sends clicks
 * on five of them to onViewClicked. The constructor looks up each view by id with
 * Utils.findRequiredView or findRequiredViewAsType and stores it into the activity's fields. Each
 * clickable view is also kept in a field of this class so unbind can detach its listener later.
 * unbind clears the activity fields and those listeners, and throws if it is called a second time.
 */
package com.zaldevex.movehelper.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldevex.movehelper.R;

public class MyRecommendActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. A null here means the bindings were already
   * cleared.
   */
  private MyRecommendActivity target;

  /**
   * This and the next four fields hold the clickable views only so that unbind can remove their
   * click listeners.
   */
  private View backView;

  private View supplierView;

  private View userView;

  private View saveQRCodeView;

  private View recommendView;

  public MyRecommendActivity_ViewBinding(final MyRecommendActivity target, View source) {
    this.target = target;

    View view;
    // The description text is only used to name the field and method in the error raised when the
    // id is absent.
    view = Utils.findRequiredView(source, R.id.commonTitle_iv_back, "field 'mCommonTitleIvBack' and method 'onViewClicked'");
    target.mCommonTitleIvBack = Utils.castView(view, R.id.commonTitle_iv_back, "field 'mCommonTitleIvBack'", ImageView.class);
    backView = view;
    // Passes the clicked view along, so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mCommonTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.commonTitle_tv_title, "field 'mCommonTitleTvTitle'", TextView.class);
    target.mCommonTitleRlTitle = Utils.findRequiredViewAsType(source, R.id.commonTitle_rl_title, "field 'mCommonTitleRlTitle'", RelativeLayout.class);
    // Looked up without a type cast because the field is declared as a plain View.
    target.mCommonTitleDivisionLine = Utils.findRequiredView(source, R.id.commonTitle_divisionLine, "field 'mCommonTitleDivisionLine'");
    view = Utils.findRequiredView(source, R.id.myrecommend_tv_supplier, "field 'mMyrecommendTvSupplier' and method 'onViewClicked'");
    target.mMyrecommendTvSupplier = Utils.castView(view, R.id.myrecommend_tv_supplier, "field 'mMyrecommendTvSupplier'", TextView.class);
    supplierView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.myrecommend_tv_user, "field 'mMyrecommendTvUser' and method 'onViewClicked'");
    target.mMyrecommendTvUser = Utils.castView(view, R.id.myrecommend_tv_user, "field 'mMyrecommendTvUser'", TextView.class);
    userView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The pager has no click binding, so it is stored without a separate listener field.
    target.mMyrecommendVpWrapper = Utils.findRequiredViewAsType(source, R.id.myrecommend_vp_wrapper, "field 'mMyrecommendVpWrapper'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.myrecommend_saveQRCode, "field 'mMyrecommendSaveQRCode' and method 'onViewClicked'");
    target.mMyrecommendSaveQRCode = Utils.castView(view, R.id.myrecommend_saveQRCode, "field 'mMyrecommendSaveQRCode'", TextView.class);
    saveQRCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.myrecommend_recommend, "field 'mMyrecommendRecommend' and method 'onViewClicked'");
    target.mMyrecommendRecommend = Utils.castView(view, R.id.myrecommend_recommend, "field 'mMyrecommendRecommend'", TextView.class);
    recommendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mMyrecommendLine1 = Utils.findRequiredView(source, R.id.myrecommend_line1, "field 'mMyrecommendLine1'");
    target.mMyrecommendLine2 = Utils.findRequiredView(source, R.id.myrecommend_line2, "field 'mMyrecommendLine2'");
  }

  @Override
  public void unbind() {
    MyRecommendActivity target = this.target;
    // Guards against a second unbind, which would otherwise dereference views already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonTitleIvBack = null;
    target.mCommonTitleTvTitle = null;
    target.mCommonTitleRlTitle = null;
    target.mCommonTitleDivisionLine = null;
    target.mMyrecommendTvSupplier = null;
    target.mMyrecommendTvUser = null;
    target.mMyrecommendVpWrapper = null;
    target.mMyrecommendSaveQRCode = null;
    target.mMyrecommendRecommend = null;
    target.mMyrecommendLine1 = null;
    target.mMyrecommendLine2 = null;

    // Removes each listener before dropping the reference, so the views no longer call back into
    // the activity.
    backView.setOnClickListener(null);
    backView = null;
    supplierView.setOnClickListener(null);
    supplierView = null;
    userView.setOnClickListener(null);
    userView = null;
    saveQRCodeView.setOnClickListener(null);
    saveQRCodeView = null;
    recommendView.setOnClickListener(null);
    recommendView = null;
  }
}

/*
 * ButterKnife binding for RecommendInfoFragment. The constructor looks up each annotated view in
 * the inflated root, stores it in the fragment's field, and wires both summary rows to
 * onViewClicked through debouncing listeners. unbind reverses this by nulling every field and
 * detaching the two listeners, and it may run only once per binding.
 */
package com.zaldevex.movehelper.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldevex.movehelper.R;

public class RecommendInfoFragment_ViewBinding implements Unbinder {
  private RecommendInfoFragment target;

  /**
   * Kept only so that unbind can remove the click listeners set here.
   */
  private View successOrderView;
  private View recommendAwardView;

  public RecommendInfoFragment_ViewBinding(final RecommendInfoFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field when the id is missing from the
    // layout, so a layout mismatch shows up at bind time.
    view = Utils.findRequiredView(source, R.id.item_recommendInfo_ll_successOrder, "field 'mItemRecommendInfoLlSuccessOrder' and method 'onViewClicked'");
    target.mItemRecommendInfoLlSuccessOrder = Utils.castView(view, R.id.item_recommendInfo_ll_successOrder, "field 'mItemRecommendInfoLlSuccessOrder'", LinearLayout.class);
    successOrderView = view;
    // The debouncing listener drops a click that follows another too quickly, so one tap cannot
    // open the detail screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_recommendInfo_ll_recommendAward, "field 'mItemRecommendInfoLlRecommendAward' and method 'onViewClicked'");
    target.mItemRecommendInfoLlRecommendAward = Utils.castView(view, R.id.item_recommendInfo_ll_recommendAward, "field 'mItemRecommendInfoLlRecommendAward'", LinearLayout.class);
    recommendAwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRecommendInfoTvCount = Utils.findRequiredViewAsType(source, R.id.recommendInfo_tv_count, "field 'mRecommendInfoTvCount'", TextView.class);
    target.mRecommendInfoTvCountDesc = Utils.findRequiredViewAsType(source, R.id.recommendInfo_tv_count_desc, "field 'mRecommendInfoTvCountDesc'", TextView.class);
    target.mRecommendInfoTvIncome = Utils.findRequiredViewAsType(source, R.id.recommendInfo_tv_income, "field 'mRecommendInfoTvIncome'", TextView.class);
    target.mRecommendInfoTvIncomeDesc = Utils.findRequiredViewAsType(source, R.id.recommendInfo_tv_income_desc, "field 'mRecommendInfoTvIncomeDesc'", TextView.class);
    target.mRecommendInfoRl = Utils.findRequiredViewAsType(source, R.id.recommendInfo_rl, "field 'mRecommendInfoRl'", RelativeLayout.class);
    target.mRecommendInfoTvTips = Utils.findRequiredViewAsType(source, R.id.recommendInfo_tv_tips, "field 'mRecommendInfoTvTips'", TextView.class);
  }

  @Override
  public void unbind() {
    RecommendInfoFragment target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, which is why RecommendInfoFragment checks
    // viewCreated before binding.
    target.mItemRecommendInfoLlSuccessOrder = null;
    target.mItemRecommendInfoLlRecommendAward = null;
    target.mRecommendInfoTvCount = null;
    target.mRecommendInfoTvCountDesc = null;
    target.mRecommendInfoTvIncome = null;
    target.mRecommendInfoTvIncomeDesc = null;
    target.mRecommendInfoRl = null;
    target.mRecommendInfoTvTips = null;

    successOrderView.setOnClickListener(null);
    successOrderView = null;
    recommendAwardView.setOnClickListener(null);
    recommendAwardView = null;
  }
}

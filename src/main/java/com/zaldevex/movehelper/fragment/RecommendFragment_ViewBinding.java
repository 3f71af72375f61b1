/*
 * Connects RecommendFragment's six view fields to views found by id, and routes clicks on the
 * share-link and save-QR views to its onViewClicked. unbind clears the fields, detaches both click
 * listeners and drops the target, so it can run only once.
 */
package com.zaldevex.movehelper.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldevex.movehelper.R;

public class RecommendFragment_ViewBinding implements Unbinder {
  private RecommendFragment target;

  /**
   * Kept so unbind can remove the click listener from this view after the fragment's fields are
   * nulled.
   */
  private View viewShareRecommendLink;

  /**
   * Plays the same role for the save-QR view.
   */
  private View viewSaveQRCode;

  public RecommendFragment_ViewBinding(final RecommendFragment target, View source) {
    this.target = target;

    View view;
    target.mRecommendVp = Utils.findRequiredViewAsType(source, R.id.recommend_vp, "field 'mRecommendVp'", ViewPager.class);
    target.mRecommendIvQRcode = Utils.findRequiredViewAsType(source, R.id.recommend_iv_QRcode, "field 'mRecommendIvQRcode'", ImageView.class);
    // Found untyped first so the same view can be cast into the field and also receive the click
    // listener. The description names both the field and the method for the error on a missing id.
    view = Utils.findRequiredView(source, R.id.recommend_tv_shareRecommendLink, "field 'mRecommendTvShareRecommendLink' and method 'onViewClicked'");
    target.mRecommendTvShareRecommendLink = Utils.castView(view, R.id.recommend_tv_shareRecommendLink, "field 'mRecommendTvShareRecommendLink'", TextView.class);
    viewShareRecommendLink = view;
    // Butter Knife's debouncing listener drops a tap that follows another before the next
    // main-thread pass. Both views share onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recommend_tv_saveQRCode, "field 'mRecommendTvSaveQRCode' and method 'onViewClicked'");
    target.mRecommendTvSaveQRCode = Utils.castView(view, R.id.recommend_tv_saveQRCode, "field 'mRecommendTvSaveQRCode'", TextView.class);
    viewSaveQRCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These are plain View fields, so they need no cast.
    target.mRecommendInfoLeft = Utils.findRequiredView(source, R.id.recommendInfo_left, "field 'mRecommendInfoLeft'");
    target.mRecommendInfoRight = Utils.findRequiredView(source, R.id.recommendInfo_right, "field 'mRecommendInfoRight'");
  }

  @Override
  public void unbind() {
    RecommendFragment target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecommendVp = null;
    target.mRecommendIvQRcode = null;
    target.mRecommendTvShareRecommendLink = null;
    target.mRecommendTvSaveQRCode = null;
    target.mRecommendInfoLeft = null;
    target.mRecommendInfoRight = null;

    // Removing the listeners lets the views let go of the anonymous listeners that hold the
    // fragment.
    viewShareRecommendLink.setOnClickListener(null);
    viewShareRecommendLink = null;
    viewSaveQRCode.setOnClickListener(null);
    viewSaveQRCode = null;
  }
}

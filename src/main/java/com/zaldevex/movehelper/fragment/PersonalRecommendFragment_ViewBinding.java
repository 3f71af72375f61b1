/*
 * Binds PersonalRecommendFragment's title and QR image fields to their views and fails at bind
 * time if either id is missing or has the wrong type. unbind nulls both fields and throws if
 * called a second time. No click listeners are attached.
 */
package com.zaldevex.movehelper.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldevex.movehelper.R;

public class PersonalRecommendFragment_ViewBinding implements Unbinder {
  private PersonalRecommendFragment target;

  public PersonalRecommendFragment_ViewBinding(PersonalRecommendFragment target, View source) {
    this.target = target;

    target.mMyRecommendPagerTvTitle = Utils.findRequiredViewAsType(source, R.id.myRecommendPager_tv_title, "field 'mMyRecommendPagerTvTitle'", TextView.class);
    target.mMyRecommendPagerIvQRCode = Utils.findRequiredViewAsType(source, R.id.myRecommendPager_iv_QRCode, "field 'mMyRecommendPagerIvQRCode'", ImageView.class);
  }

  @Override
  public void unbind() {
    PersonalRecommendFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mMyRecommendPagerTvTitle = null;
    target.mMyRecommendPagerIvQRCode = null;
  }
}

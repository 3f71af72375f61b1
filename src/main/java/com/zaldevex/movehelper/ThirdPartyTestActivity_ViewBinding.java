/*
 * Connects ThirdPartyTestActivity's view fields to the views in source by id and routes clicks on
 * the back icon, the clear action and the submit button to its onViewClicked. The constructor does
 * every lookup at once; unbind reverses it by nulling the fields and removing the three listeners,
 * and may run only once.
 */
package com.zaldevex.movehelper;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ThirdPartyTestActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private ThirdPartyTestActivity target;

  /**
   * The three clickable views are kept here because unbind nulls the activity fields first, yet
   * their listeners still need removing.
   */
  private View viewBack;

  private View viewAction;

  private View viewSubmit;

  public ThirdPartyTestActivity_ViewBinding(final ThirdPartyTestActivity target, View source) {
    this.target = target;

    View view;
    // The description text names the field and method in the error a required lookup raises when
    // the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.commonTitle_iv_back, "field 'mCommonTitleIvBack' and method 'onViewClicked'");
    target.mCommonTitleIvBack = Utils.castView(view, R.id.commonTitle_iv_back, "field 'mCommonTitleIvBack'", ImageView.class);
    viewBack = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, helping keep a
    // double tap on submit from opening the page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three listeners share onViewClicked, which tells them apart by view id.
        target.onViewClicked(v);
      }
    });
    target.mCommonTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.commonTitle_tv_title, "field 'mCommonTitleTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.commonTitle_tv_action, "field 'mCommonTitleTvAction' and method 'onViewClicked'");
    target.mCommonTitleTvAction = Utils.castView(view, R.id.commonTitle_tv_action, "field 'mCommonTitleTvAction'", TextView.class);
    viewAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mCommonTitleRlTitle = Utils.findRequiredViewAsType(source, R.id.commonTitle_rl_title, "field 'mCommonTitleRlTitle'", RelativeLayout.class);
    // Bound as a plain View, so no cast is needed.
    target.mCommonTitleDivisionLine = Utils.findRequiredView(source, R.id.commonTitle_divisionLine, "field 'mCommonTitleDivisionLine'");
    target.mLayoutCommonTitle = Utils.findRequiredViewAsType(source, R.id.layout_commonTitle, "field 'mLayoutCommonTitle'", LinearLayout.class);
    target.mThirdTestRgbType = Utils.findRequiredViewAsType(source, R.id.thirdTest_rgb_type, "field 'mThirdTestRgbType'", RadioGroup.class);
    target.mThirdTestEdtOrderCode = Utils.findRequiredViewAsType(source, R.id.thirdTest_edt_orderCode, "field 'mThirdTestEdtOrderCode'", EditText.class);
    target.mThirdTestEdtToken = Utils.findRequiredViewAsType(source, R.id.thirdTest_edt_token, "field 'mThirdTestEdtToken'", EditText.class);
    target.mThirdTestRbSmall = Utils.findRequiredViewAsType(source, R.id.thirdTest_rb_small, "field 'mThirdTestRbSmall'", RadioButton.class);
    target.mThirdTestRbMiddle = Utils.findRequiredViewAsType(source, R.id.thirdTest_rb_middle, "field 'mThirdTestRbMiddle'", RadioButton.class);
    target.mThirdTestRbLarge = Utils.findRequiredViewAsType(source, R.id.thirdTest_rb_large, "field 'mThirdTestRbLarge'", RadioButton.class);
    target.mThirdTestEdtHost = Utils.findRequiredViewAsType(source, R.id.thirdTest_edt_host, "field 'mThirdTestEdtHost'", EditText.class);
    view = Utils.findRequiredView(source, R.id.thirdTest_btn_action, "field 'mThirdTestBtnAction' and method 'onViewClicked'");
    target.mThirdTestBtnAction = Utils.castView(view, R.id.thirdTest_btn_action, "field 'mThirdTestBtnAction'", Button.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ThirdPartyTestActivity target = this.target;
    if (target == null) {
      // A second call throws rather than touching views that were already released.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Dropping these references lets the activity's views be released; dereferencing any of these
    // fields afterwards throws NullPointerException.
    target.mCommonTitleIvBack = null;
    target.mCommonTitleTvTitle = null;
    target.mCommonTitleTvAction = null;
    target.mCommonTitleRlTitle = null;
    target.mCommonTitleDivisionLine = null;
    target.mLayoutCommonTitle = null;
    target.mThirdTestRgbType = null;
    target.mThirdTestEdtOrderCode = null;
    target.mThirdTestEdtToken = null;
    target.mThirdTestRbSmall = null;
    target.mThirdTestRbMiddle = null;
    target.mThirdTestRbLarge = null;
    target.mThirdTestEdtHost = null;
    target.mThirdTestBtnAction = null;

    // Listeners are removed as well because each one holds the activity through target.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewAction.setOnClickListener(null);
    viewAction = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}

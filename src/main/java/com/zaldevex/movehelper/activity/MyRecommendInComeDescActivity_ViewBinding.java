/*
 * Connects the income description screen's close icon and two list views to the activity's fields,
 * and sends close clicks to onViewClicked. The close view is kept so unbind can remove its
 * listener, and unbind also clears the three activity fields. A second unbind throws an
 * IllegalStateException, because target is already null.
 */
package com.zaldevex.movehelper.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldevex.movehelper.R;

public class MyRecommendInComeDescActivity_ViewBinding implements Unbinder {
  private MyRecommendInComeDescActivity target;

  /**
   * Held only so unbind can clear the close icon's click listener.
   */
  private View closeView;

  public MyRecommendInComeDescActivity_ViewBinding(final MyRecommendInComeDescActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.incomedesc_iv_close, "field 'mIncomedescIvClose' and method 'onViewClicked'");
    target.mIncomedescIvClose = Utils.castView(view, R.id.incomedesc_iv_close, "field 'mIncomedescIvClose'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls the method with no arguments, since the close handler does not need the clicked
        // view.
        target.onViewClicked();
      }
    });
    // Both lists are looked up and cast to ListView, and a missing id fails here during binding.
    target.mIncomeDescCommissionLv = Utils.findRequiredViewAsType(source, R.id.incomeDesc_commission_lv, "field 'mIncomeDescCommissionLv'", ListView.class);
    target.mIncomeDescRewardLv = Utils.findRequiredViewAsType(source, R.id.incomeDesc_reward_lv, "field 'mIncomeDescRewardLv'", ListView.class);
  }

  @Override
  public void unbind() {
    MyRecommendInComeDescActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIncomedescIvClose = null;
    target.mIncomeDescCommissionLv = null;
    target.mIncomeDescRewardLv = null;

    // Detaching the listener stops later clicks from reaching the activity after unbinding.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}

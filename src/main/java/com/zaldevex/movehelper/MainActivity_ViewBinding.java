/*
 * Binds MainActivity's recommend-tab layout field by id from the source view and clears it on
 * unbind; the lookup fails if the view is missing or is not a LinearLayout.
 */
package com.zaldevex.movehelper;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mLlServiceRecommend = Utils.findRequiredViewAsType(source, R.id.ll_service_recommend, "field 'mLlServiceRecommend'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because the first one set the target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mLlServiceRecommend = null;
  }
}

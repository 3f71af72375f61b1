/*
 * Forwards every click on the views it is attached to into SelectPhotoActivity.onPopupClick, after
 * first reporting the click to the analytics agent.
 */
package com.zaldevex.movehelper.pickimage;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class SelectPhotoClickListener implements View.OnClickListener {

  private final SelectPhotoActivity activity;
  SelectPhotoClickListener(SelectPhotoActivity activity) { this.activity = activity; }

  @Override
  @Instrumented
  public void onClick(View view) {
    VdsAgent.onClick(this, view);
    activity.onPopupClick(view);
  }

}

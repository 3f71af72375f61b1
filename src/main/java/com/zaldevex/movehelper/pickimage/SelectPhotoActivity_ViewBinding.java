/*
 * ButterKnife binding for SelectPhotoActivity that assigns no fields. It only wires the
 * selectphoto_tv_action view's click to the no-argument onViewClicked, through a debounced
 * listener. It keeps that view so unbind can detach the listener, and a second unbind throws.
 */
package com.zaldevex.movehelper.pickimage;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldevex.movehelper.R;

public class SelectPhotoActivity_ViewBinding implements Unbinder {
  private SelectPhotoActivity target;

  private View actionView;

  public SelectPhotoActivity_ViewBinding(final SelectPhotoActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from source. The string names the bound method in that error
    // message.
    view = Utils.findRequiredView(source, R.id.selectphoto_tv_action, "method 'onViewClicked'");
    actionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // target is nulled on the first call, so calling unbind again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    actionView.setOnClickListener(null);
    actionView = null;
  }
}

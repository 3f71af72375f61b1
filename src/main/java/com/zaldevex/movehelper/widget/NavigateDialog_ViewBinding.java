/*
 * Connects NavigateDialog to its inflated layout. The constructor stores four required views into
 * the dialog's fields. It also attaches click listeners to four other views, each forwarding to
 * onViewClicked. Those clickable views are kept so that unbind can detach their listeners, and
 * unbind then clears every reference it set.
 */
package com.zaldevex.movehelper.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldevex.movehelper.R;

public class NavigateDialog_ViewBinding implements Unbinder {
  private NavigateDialog target;

  private View viewStartPoint;

  private View viewEndPoint;

  private View viewChoiceApp;

  private View viewNavigate;

  public NavigateDialog_ViewBinding(final NavigateDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with this field description if the id is missing from the
    // layout or the view has another type.
    target.mNavigateIvStartPoint = Utils.findRequiredViewAsType(source, R.id.navigate_iv_startPoint, "field 'mNavigateIvStartPoint'", ImageView.class);
    target.mNavigateIvEndPoint = Utils.findRequiredViewAsType(source, R.id.navigate_iv_endPoint, "field 'mNavigateIvEndPoint'", ImageView.class);
    target.mDialogNavigateIvMap = Utils.findRequiredViewAsType(source, R.id.dialog_navigate_iv_map, "field 'mDialogNavigateIvMap'", ImageView.class);
    target.mDialogNavigateTvMap = Utils.findRequiredViewAsType(source, R.id.dialog_navigate_tv_map, "field 'mDialogNavigateTvMap'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dialog_navigate_ll_startPoint, "method 'onViewClicked'");
    viewStartPoint = view;
    // DebouncingOnClickListener ignores a click arriving before its re-enable step, posted to the
    // main thread, has run, so a quick double tap normally reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_navigate_ll_endPoint, "method 'onViewClicked'");
    viewEndPoint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_navigate_ll_choiceApp, "method 'onViewClicked'");
    viewChoiceApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_navigate_tv_navigate, "method 'onViewClicked'");
    viewNavigate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    NavigateDialog target = this.target;
    // Clearing target first marks the binding as spent, so a second unbind fails here instead of
    // touching the cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNavigateIvStartPoint = null;
    target.mNavigateIvEndPoint = null;
    target.mDialogNavigateIvMap = null;
    target.mDialogNavigateTvMap = null;

    // Removing the listeners stops these views from holding the anonymous listeners, which capture
    // the dialog.
    viewStartPoint.setOnClickListener(null);
    viewStartPoint = null;
    viewEndPoint.setOnClickListener(null);
    viewEndPoint = null;
    viewChoiceApp.setOnClickListener(null);
    viewChoiceApp = null;
    viewNavigate.setOnClickListener(null);
    viewNavigate = null;
  }
}

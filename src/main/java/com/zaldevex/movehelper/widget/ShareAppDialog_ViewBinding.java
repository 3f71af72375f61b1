/*
 * Wires the five share and cancel views of the dialog layout to ShareAppDialog.onClick, and
 * removes that wiring again. The constructor looks up each view, keeps it in a field and installs
 * a debounced click listener. unbind clears the listeners and references so the dialog and its
 * views can be released.
 */
package com.zaldevex.movehelper.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldevex.movehelper.R;

public class ShareAppDialog_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to guard against a second call.
   */
  private ShareAppDialog target;

  private View shareQqView;

  private View shareWechatView;

  private View shareSinaView;

  private View shareWxcircleView;

  private View cancelView;

  public ShareAppDialog_ViewBinding(final ShareAppDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source; the description string names the
    // method in that error.
    view = Utils.findRequiredView(source, R.id.dialog_shareIcon_qq, "method 'onClick'");
    shareQqView = view;
    // The debouncing listener drops clicks that follow one another too quickly, so a double tap
    // does not share twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_shareIcon_wechat, "method 'onClick'");
    shareWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_shareIcon_sina, "method 'onClick'");
    shareSinaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_shareIcon_wxcircle, "method 'onClick'");
    shareWxcircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_cancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ShareAppDialog target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing each listener releases the anonymous instance that captures target.
    shareQqView.setOnClickListener(null);
    shareQqView = null;
    shareWechatView.setOnClickListener(null);
    shareWechatView = null;
    shareSinaView.setOnClickListener(null);
    shareSinaView = null;
    shareWxcircleView.setOnClickListener(null);
    shareWxcircleView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}

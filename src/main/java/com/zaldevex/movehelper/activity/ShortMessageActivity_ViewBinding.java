/*
 * Connects ShortMessageActivity's views to its fields and its click handler, and can undo that
 * wiring. The constructor looks up each id in the source view tree, casts and stores the view on
 * the target, and routes clicks on the no-template text and the back icon to target.onViewClicked.
 * unbind clears those fields and listeners and can run only once.
 */
package com.zaldevex.movehelper.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldevex.movehelper.R;
import com.zaldevex.movehelper.widget.WrapperListView;

public class ShortMessageActivity_ViewBinding implements Unbinder {
  private ShortMessageActivity target;

  private View viewNoTemplate;

  private View viewBack;

  /**
   * Each lookup throws if its id is missing from source or the view has the wrong type, so the
   * layout must hold all three ids before binding.
   */
  public ShortMessageActivity_ViewBinding(final ShortMessageActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.shortMsg_noTemplate, "field 'mShortMsgNoTemplate' and method 'onViewClicked'");
    target.mShortMsgNoTemplate = Utils.castView(view, R.id.shortMsg_noTemplate, "field 'mShortMsgNoTemplate'", TextView.class);
    viewNoTemplate = view;
    // DebouncingOnClickListener drops rapid repeat clicks before handing the click to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mShortMsgLvContent = Utils.findRequiredViewAsType(source, R.id.shortMsg_lv_content, "field 'mShortMsgLvContent'", WrapperListView.class);
    // The back icon has no field on the activity, so only this binding keeps it, in order to
    // detach its listener later.
    view = Utils.findRequiredView(source, R.id.shortMsg_iv_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ShortMessageActivity target = this.target;
    // The first call nulls target, so a second unbind lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShortMsgNoTemplate = null;
    target.mShortMsgLvContent = null;

    viewNoTemplate.setOnClickListener(null);
    viewNoTemplate = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}

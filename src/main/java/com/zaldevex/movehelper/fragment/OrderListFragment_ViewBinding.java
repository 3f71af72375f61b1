/*
 * Binds OrderListFragment's views: the constructor looks up each view by id in source, stores it
 * in the fragment's field, and gives the title text and the empty-state layout click listeners
 * that call target.onClick. unbind reverses all of this and may be called once.
 */
package com.zaldevex.movehelper.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldevex.movehelper.R;
import com.zaldevex.movehelper.widget.XListView;

public class OrderListFragment_ViewBinding implements Unbinder {
  private OrderListFragment target;

  private View viewTitleContent;

  private View viewRlNone;

  public OrderListFragment_ViewBinding(final OrderListFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method, and is used in the error raised when the
    // view is missing from the layout.
    view = Utils.findRequiredView(source, R.id.tv_title_content, "field 'mTvTitleContent' and method 'onClick'");
    target.mTvTitleContent = Utils.castView(view, R.id.tv_title_content, "field 'mTvTitleContent'", TextView.class);
    viewTitleContent = view;
    // DebouncingOnClickListener filters rapid repeated clicks before forwarding to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onClick(p);
      }
    });
    target.mIvDorpDown = Utils.findRequiredViewAsType(source, R.id.iv_dorp_down, "field 'mIvDorpDown'", ImageView.class);
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
    target.mRlTitleUndo = Utils.findRequiredViewAsType(source, R.id.rl_title_undo, "field 'mRlTitleUndo'", RelativeLayout.class);
    target.mXlList = Utils.findRequiredViewAsType(source, R.id.xl_list, "field 'mXlList'", XListView.class);
    target.mIvOre = Utils.findRequiredViewAsType(source, R.id.iv_ore, "field 'mIvOre'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_none, "field 'mRlNone' and method 'onClick'");
    target.mRlNone = Utils.castView(view, R.id.rl_none, "field 'mRlNone'", LinearLayout.class);
    viewRlNone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onClick(p);
      }
    });
  }

  @Override
  public void unbind() {
    OrderListFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitleContent = null;
    target.mIvDorpDown = null;
    target.mRlTitle = null;
    target.mRlTitleUndo = null;
    target.mXlList = null;
    target.mIvOre = null;
    target.mRlNone = null;

    // Removing the listeners stops the views from keeping the fragment reachable after unbind.
    viewTitleContent.setOnClickListener(null);
    viewTitleContent = null;
    viewRlNone.setOnClickListener(null);
    viewRlNone = null;
  }
}

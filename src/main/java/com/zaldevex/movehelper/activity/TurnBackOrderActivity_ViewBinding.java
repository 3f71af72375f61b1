/*
 * Connects TurnBackOrderActivity's views to its fields and click handler, and undoes it in unbind.
 * The constructor finds each id in source. The back icon and the submit text also get listeners
 * that call target.onViewClicked, while the title, top layout, tag container and reason box are
 * stored as fields only. unbind clears all six fields and detaches the two listeners, and it may
 * run only once.
 */
package com.zaldevex.movehelper.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldevex.movehelper.R;
import com.zaldevex.movehelper.widget.FlowLayout;

public class TurnBackOrderActivity_ViewBinding implements Unbinder {
  private TurnBackOrderActivity target;

  private View viewBack;

  private View viewSubmit;

  public TurnBackOrderActivity_ViewBinding(final TurnBackOrderActivity target, View source) {
    this.target = target;

    View view;
    // The back icon is both a field and a click source, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTurnbackOrderTvTitle = Utils.findRequiredViewAsType(source, R.id.turnbackOrder_tv_title, "field 'mTurnbackOrderTvTitle'", TextView.class);
    target.mMovingDetailLlTop = Utils.findRequiredViewAsType(source, R.id.movingDetail_ll_top, "field 'mMovingDetailLlTop'", LinearLayout.class);
    // This is the container that the activity fills with reason tags, so it must exist before the
    // reason request returns.
    target.mTurnbackOrderFlTag = Utils.findRequiredViewAsType(source, R.id.turnbackOrder_fl_tag, "field 'mTurnbackOrderFlTag'", FlowLayout.class);
    target.mTurnbackOrderEdtReason = Utils.findRequiredViewAsType(source, R.id.turnbackOrder_edt_reason, "field 'mTurnbackOrderEdtReason'", EditText.class);
    // The submit text also routes to onViewClicked, where the activity tells it apart from the
    // back icon by id.
    view = Utils.findRequiredView(source, R.id.turnbackOrder_tv_submit, "field 'mTurnbackOrderTvSubmit' and method 'onViewClicked'");
    target.mTurnbackOrderTvSubmit = Utils.castView(view, R.id.turnbackOrder_tv_submit, "field 'mTurnbackOrderTvSubmit'", TextView.class);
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
    TurnBackOrderActivity target = this.target;
    // The target is nulled on the first unbind, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTurnbackOrderTvTitle = null;
    target.mMovingDetailLlTop = null;
    target.mTurnbackOrderFlTag = null;
    target.mTurnbackOrderEdtReason = null;
    target.mTurnbackOrderTvSubmit = null;

    // Only these two views got listeners, so only they are detached; the other fields are just
    // nulled above.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}

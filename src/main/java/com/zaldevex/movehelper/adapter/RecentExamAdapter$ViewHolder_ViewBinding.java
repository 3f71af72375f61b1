/*
 * Connects a RecentExamAdapter.ViewHolder to one inflated row by finding its five views by id in
 * the source view. unbind clears those holder fields again. A binding serves one holder and can be
 * unbound once.
 */
package com.zaldevex.movehelper.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldevex.movehelper.R;

public class RecentExamAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecentExamAdapter.ViewHolder target;

  public RecentExamAdapter$ViewHolder_ViewBinding(RecentExamAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another class raises an exception naming the quoted field, so the
    // row layout must hold all five views with these types.
    target.mItemRecentExamTvState = Utils.findRequiredViewAsType(source, R.id.item_recentExam_tv_state, "field 'mItemRecentExamTvState'", TextView.class);
    target.mItemRecentExamTvAll = Utils.findRequiredViewAsType(source, R.id.item_recentExam_tv_all, "field 'mItemRecentExamTvAll'", TextView.class);
    target.mItemRecentExamTvExamName = Utils.findRequiredViewAsType(source, R.id.item_recentExam_tv_examName, "field 'mItemRecentExamTvExamName'", TextView.class);
    target.mItemRecentExamTvSubscript = Utils.findRequiredViewAsType(source, R.id.item_recentExam_tv_subscript, "field 'mItemRecentExamTvSubscript'", TextView.class);
    target.mItemRecentExamLLWrap = Utils.findRequiredViewAsType(source, R.id.item_recentExam_ll_wrap, "field 'mItemRecentExamLLWrap'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RecentExamAdapter.ViewHolder target = this.target;
    // target is nulled on the first unbind, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemRecentExamTvState = null;
    target.mItemRecentExamTvAll = null;
    target.mItemRecentExamTvExamName = null;
    target.mItemRecentExamTvSubscript = null;
    target.mItemRecentExamLLWrap = null;
  }
}

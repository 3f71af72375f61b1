/*
 * Connects a RankInfoAdapter.ViewHolder to the views of one inflated row. The constructor looks up
 * by id, in the source view, every widget the holder uses and stores it in the matching holder
 * field. unbind later clears those fields, and each instance serves one holder and may be unbound
 * only once.
 */
package com.zaldevex.movehelper.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldevex.movehelper.R;

public class RankInfoAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; unbind sets it to null, which marks the binding as released.
   */
  private RankInfoAdapter.ViewHolder target;

  public RankInfoAdapter$ViewHolder_ViewBinding(RankInfoAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field if the id is missing from the
    // row layout or, for typed lookups, the view has another class, so the layout must contain all
    // eleven ids.
    target.mItemRanklistTvRate = Utils.findRequiredViewAsType(source, R.id.item_ranklist_tv_rate, "field 'mItemRanklistTvRate'", TextView.class);
    target.mItemRanklistTvRateName = Utils.findRequiredViewAsType(source, R.id.item_ranklist_tv_rateName, "field 'mItemRanklistTvRateName'", TextView.class);
    target.mItemRanklistTvMyScore = Utils.findRequiredViewAsType(source, R.id.item_ranklist_tv_myScore, "field 'mItemRanklistTvMyScore'", TextView.class);
    target.mItemRanklistTvSumScore = Utils.findRequiredViewAsType(source, R.id.item_ranklist_tv_sumScore, "field 'mItemRanklistTvSumScore'", TextView.class);
    target.mItemRanklistTvScoreDesc = Utils.findRequiredViewAsType(source, R.id.item_ranklist_tv_scoreDesc, "field 'mItemRanklistTvScoreDesc'", TextView.class);
    target.mItemRanklistTvVary = Utils.findRequiredViewAsType(source, R.id.item_ranklist_tv_vary, "field 'mItemRanklistTvVary'", TextView.class);
    // The background and the fill bar are kept as plain View, so no type check is made for them.
    target.mItemRanklistViewBg = Utils.findRequiredView(source, R.id.item_ranklist_view_bg, "field 'mItemRanklistViewBg'");
    target.mItemRanklistViewRate = Utils.findRequiredView(source, R.id.item_ranklist_view_rate, "field 'mItemRanklistViewRate'");
    target.mItemRanklistIvDecrease = Utils.findRequiredViewAsType(source, R.id.item_ranklist_iv_decrease, "field 'mItemRanklistIvDecrease'", ImageView.class);
    target.mItemRanklistIvIncrease = Utils.findRequiredViewAsType(source, R.id.item_ranklist_iv_increase, "field 'mItemRanklistIvIncrease'", ImageView.class);
    target.mItemRanklistIvSteady = Utils.findRequiredViewAsType(source, R.id.item_ranklist_iv_steady, "field 'mItemRanklistIvSteady'", ImageView.class);
  }

  @Override
  public void unbind() {
    RankInfoAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemRanklistTvRate = null;
    target.mItemRanklistTvRateName = null;
    target.mItemRanklistTvMyScore = null;
    target.mItemRanklistTvSumScore = null;
    target.mItemRanklistTvScoreDesc = null;
    target.mItemRanklistTvVary = null;
    target.mItemRanklistViewBg = null;
    target.mItemRanklistViewRate = null;
    target.mItemRanklistIvDecrease = null;
    target.mItemRanklistIvIncrease = null;
    target.mItemRanklistIvSteady = null;
  }
}

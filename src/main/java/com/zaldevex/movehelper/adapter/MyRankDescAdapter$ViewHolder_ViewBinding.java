/*
 * Binds the two TextViews of a rank-description row into MyRankDescAdapter.ViewHolder and clears
 * them on unbind. The constructor fails if either id is missing from the row, and unbind works
 * only once per binding.
 */
package com.zaldevex.movehelper.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldevex.movehelper.R;

@SuppressWarnings("unchecked")
public class MyRankDescAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyRankDescAdapter.ViewHolder holder;

  public MyRankDescAdapter$ViewHolder_ViewBinding(MyRankDescAdapter.ViewHolder paramViewHolder, View paramView) {
    holder = paramViewHolder;
    paramViewHolder.mItemMyRankDescTvNum = Utils.findRequiredViewAsType(paramView, R.id.item_myRankDesc_tv_num, "field 'mItemMyRankDescTvNum'", TextView.class);
    paramViewHolder.mItemMyRankDescTvText = Utils.findRequiredViewAsType(paramView, R.id.item_myRankDesc_tv_text, "field 'mItemMyRankDescTvText'", TextView.class);
  }

  @Override
  public void unbind() {
    MyRankDescAdapter.ViewHolder localViewHolder = holder;
    // holder is nulled on the first unbind, so a second call throws instead of clearing nothing.
    if (localViewHolder == null)
      throw new IllegalStateException("Bindings already cleared.");
    holder = null;
    localViewHolder.mItemMyRankDescTvNum = null;
    localViewHolder.mItemMyRankDescTvText = null;
  }
}

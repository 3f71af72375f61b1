/*
 * Connects the six TextViews of a recommended-order row to MyRecommendOrderListAdapter.ViewHolder
 * and releases them again. Construction looks each id up inside the inflated row and assigns the
 * matching field; unbind sets the same six fields to null and drops the holder, after which
 * another unbind throws.
 */
package com.zaldevex.movehelper.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldevex.movehelper.R;

@SuppressWarnings("unchecked")
public class MyRecommendOrderListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind.
   */
  private MyRecommendOrderListAdapter.ViewHolder holder;

  /**
   * Every lookup is required: if the row layout lacks any of these ids, or the view there is not a
   * TextView, construction throws and names the field in the message.
   */
  public MyRecommendOrderListAdapter$ViewHolder_ViewBinding(MyRecommendOrderListAdapter.ViewHolder paramViewHolder, View paramView) {
    holder = paramViewHolder;
    paramViewHolder.mItemRecommendListTvProductName = Utils.findRequiredViewAsType(paramView, R.id.item_recommendList_tv_productName, "field 'mItemRecommendListTvProductName'", TextView.class);
    paramViewHolder.mItemRecommendListTvOrderStatus = Utils.findRequiredViewAsType(paramView, R.id.item_recommendList_tv_orderStatus, "field 'mItemRecommendListTvOrderStatus'", TextView.class);
    paramViewHolder.mItemRecommendListTvOrderTime = Utils.findRequiredViewAsType(paramView, R.id.item_recommendList_tv_orderTime, "field 'mItemRecommendListTvOrderTime'", TextView.class);
    paramViewHolder.mItemRecommendListTvMoveTime = Utils.findRequiredViewAsType(paramView, R.id.item_recommendList_tv_moveTime, "field 'mItemRecommendListTvMoveTime'", TextView.class);
    paramViewHolder.mItemRecommendListTvMoveOutAddress = Utils.findRequiredViewAsType(paramView, R.id.item_recommendList_tv_moveOutAddress, "field 'mItemRecommendListTvMoveOutAddress'", TextView.class);
    paramViewHolder.mItemRecommendListTvCancelReason = Utils.findRequiredViewAsType(paramView, R.id.item_recommendList_tv_cancelReason, "field 'mItemRecommendListTvCancelReason'", TextView.class);
  }

  /**
   * Valid once after construction; the null holder check turns a repeat call into an
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    MyRecommendOrderListAdapter.ViewHolder localViewHolder = holder;
    if (localViewHolder == null)
      throw new IllegalStateException("Bindings already cleared.");
    holder = null;
    localViewHolder.mItemRecommendListTvProductName = null;
    localViewHolder.mItemRecommendListTvOrderStatus = null;
    localViewHolder.mItemRecommendListTvOrderTime = null;
    localViewHolder.mItemRecommendListTvMoveTime = null;
    localViewHolder.mItemRecommendListTvMoveOutAddress = null;
    localViewHolder.mItemRecommendListTvCancelReason = null;
  }
}

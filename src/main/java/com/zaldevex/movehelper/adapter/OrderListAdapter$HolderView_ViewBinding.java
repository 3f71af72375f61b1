/*
 * Connects the fields of a HolderView to the views inside one inflated order-row layout, and later
 * releases them. The constructor looks up each view id under the source view, checks its type
 * where one is given, and stores it on the holder. The binding keeps the holder it filled so that
 * unbind can clear it exactly once; a second call throws. ButterKnife.bind in HolderView's
 * constructor is what reaches this class, so every field the holder declares with @BindView has a
 * matching line in both methods here.
 */
package com.zaldevex.movehelper.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldevex.movehelper.R;
import com.zaldevex.movehelper.widget.FlowLayout;

/**
 * Implements Unbinder so a caller that keeps the returned object can drop the holder's view
 * references when the row is no longer needed.
 */
public class OrderListAdapter$HolderView_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It is set in the constructor and cleared in unbind, and a null value
   * marks this binding as already spent.
   */
  private OrderListAdapter.HolderView holder;

  /**
   * Each required lookup raises an error if the id is missing from source or the view is not the
   * requested class. The quoted field name goes into that error so it says which holder field
   * could not be bound.
   */
  public OrderListAdapter$HolderView_ViewBinding(OrderListAdapter.HolderView holder,
      View source) {
    this.holder = holder;

    holder.mItemOrderListTvName = Utils.findRequiredViewAsType(source, R.id.item_orderList_tv_name, "field 'mItemOrderListTvName'", TextView.class);
    holder.mItemOrderListStateExpire = Utils.findRequiredViewAsType(source, R.id.item_orderList_state_expire, "field 'mItemOrderListStateExpire'", TextView.class);
    holder.mItemOrderListStateRevise = Utils.findRequiredViewAsType(source, R.id.item_orderList_state_revise, "field 'mItemOrderListStateRevise'", TextView.class);
    holder.mItemOrderListTvState = Utils.findRequiredViewAsType(source, R.id.item_orderList_tv_state, "field 'mItemOrderListTvState'", TextView.class);
    holder.mItemOrderListTime = Utils.findRequiredViewAsType(source, R.id.item_orderList_time, "field 'mItemOrderListTime'", TextView.class);
    holder.mItemOrderListTvTime = Utils.findRequiredViewAsType(source, R.id.item_orderList_tv_time, "field 'mItemOrderListTvTime'", TextView.class);
    holder.mItemOrderListStartAddress = Utils.findRequiredViewAsType(source, R.id.item_orderList_startAddress, "field 'mItemOrderListStartAddress'", TextView.class);
    holder.mItemOrderListTvStartAddress = Utils.findRequiredViewAsType(source, R.id.item_orderList_tv_startAddress, "field 'mItemOrderListTvStartAddress'", TextView.class);
    holder.mItemOrderListTvStartTag = Utils.findRequiredViewAsType(source, R.id.item_orderList_tv_startTag, "field 'mItemOrderListTvStartTag'", TextView.class);
    holder.mItemOrderListEndAddress = Utils.findRequiredViewAsType(source, R.id.item_orderList_endAddress, "field 'mItemOrderListEndAddress'", TextView.class);
    holder.mItemOrderListTvEndAddress = Utils.findRequiredViewAsType(source, R.id.item_orderList_tv_endAddress, "field 'mItemOrderListTvEndAddress'", TextView.class);
    holder.mItemOrderListTvEndTag = Utils.findRequiredViewAsType(source, R.id.item_orderList_tv_endTag, "field 'mItemOrderListTvEndTag'", TextView.class);
    holder.mItemOrderListRemark = Utils.findRequiredViewAsType(source, R.id.item_orderList_remark, "field 'mItemOrderListRemark'", TextView.class);
    holder.mItemOrderListTvRemark = Utils.findRequiredViewAsType(source, R.id.item_orderList_tv_remark, "field 'mItemOrderListTvRemark'", TextView.class);
    holder.mItemOrderListState = Utils.findRequiredViewAsType(source, R.id.item_orderList_state, "field 'mItemOrderListState'", TextView.class);
    holder.mFlLike = Utils.findRequiredViewAsType(source, R.id.fl_like, "field 'mFlLike'", FlowLayout.class);
    // The divider is fetched without a type check because the holder field is declared as a plain
    // View.
    holder.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    holder.mItemOrderListOperationBarButton1 = Utils.findRequiredViewAsType(source, R.id.item_orderList_operationBar_button1, "field 'mItemOrderListOperationBarButton1'", TextView.class);
    holder.mItemOrderListOperationBarButton2 = Utils.findRequiredViewAsType(source, R.id.item_orderList_operationBar_button2, "field 'mItemOrderListOperationBarButton2'", TextView.class);
    holder.mItemOrderListOperationBarButton3 = Utils.findRequiredViewAsType(source, R.id.item_orderList_operationBar_button3, "field 'mItemOrderListOperationBarButton3'", TextView.class);
    holder.mItemOrderListOperationBar = Utils.findRequiredViewAsType(source, R.id.item_orderList_operationBar, "field 'mItemOrderListOperationBar'", LinearLayout.class);
    holder.mItemOrderListLlRemark = Utils.findRequiredViewAsType(source, R.id.item_orderList_ll_remark, "field 'mItemOrderListLlRemark'", LinearLayout.class);
    holder.mLlItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'mLlItem'", LinearLayout.class);
    holder.mItemOrderListLlAddress = Utils.findRequiredViewAsType(source, R.id.item_orderList_ll_address, "field 'mItemOrderListLlAddress'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The holder is read into a local and the field is cleared before any work, so a repeated
    // unbind sees null and throws instead of clearing a holder twice.
    OrderListAdapter.HolderView holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    // Nulls every field filled by the constructor, in the same order, so the holder no longer
    // points at the row's views.
    holder.mItemOrderListTvName = null;
    holder.mItemOrderListStateExpire = null;
    holder.mItemOrderListStateRevise = null;
    holder.mItemOrderListTvState = null;
    holder.mItemOrderListTime = null;
    holder.mItemOrderListTvTime = null;
    holder.mItemOrderListStartAddress = null;
    holder.mItemOrderListTvStartAddress = null;
    holder.mItemOrderListTvStartTag = null;
    holder.mItemOrderListEndAddress = null;
    holder.mItemOrderListTvEndAddress = null;
    holder.mItemOrderListTvEndTag = null;
    holder.mItemOrderListRemark = null;
    holder.mItemOrderListTvRemark = null;
    holder.mItemOrderListState = null;
    holder.mFlLike = null;
    holder.mViewLine = null;
    holder.mItemOrderListOperationBarButton1 = null;
    holder.mItemOrderListOperationBarButton2 = null;
    holder.mItemOrderListOperationBarButton3 = null;
    holder.mItemOrderListOperationBar = null;
    holder.mItemOrderListLlRemark = null;
    holder.mLlItem = null;
    holder.mItemOrderListLlAddress = null;
  }
}

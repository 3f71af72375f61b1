/*
 * Wires each view of a grab-order list row into the matching field of
 * GrabOrderListAdapter.HolderView and later releases them. The constructor looks every view up by
 * resource id inside the inflated row and assigns it to the holder, and unbind nulls those same
 * fields. A binding instance serves one holder and unbind may run once, because the holder
 * reference it keeps doubles as the marker that the bindings are still live.
 */
package com.zaldevex.movehelper.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldevex.movehelper.R;

@SuppressWarnings("unchecked")
public class GrabOrderListAdapter$HolderView_ViewBinding implements Unbinder {
  /**
   * Holder whose fields were filled; it is null after unbind, which is how a repeated unbind is
   * detected.
   */
  private GrabOrderListAdapter.HolderView holder;

  /**
   * Runs when HolderView calls ButterKnife.bind, so every field below is set before the holder's
   * constructor returns.
   */
  public GrabOrderListAdapter$HolderView_ViewBinding(GrabOrderListAdapter.HolderView paramHolderView, View paramView) {
    holder = paramHolderView;
    // findRequiredViewAsType throws if the id is absent from paramView or the view found is not a
    // TextView, and the quoted field name only feeds that error message, so the row layout must
    // contain every id listed here.
    paramHolderView.tvMoveType = Utils.findRequiredViewAsType(paramView, R.id.tv_move_type, "field 'tvMoveType'", TextView.class);
    paramHolderView.tvMovePrice = Utils.findRequiredViewAsType(paramView, R.id.tv_move_price, "field 'tvMovePrice'", TextView.class);
    paramHolderView.tvMoveTimeTitle = Utils.findRequiredViewAsType(paramView, R.id.tv_move_time_title, "field 'tvMoveTimeTitle'", TextView.class);
    paramHolderView.tvMoveTime = Utils.findRequiredViewAsType(paramView, R.id.tv_move_time, "field 'tvMoveTime'", TextView.class);
    paramHolderView.tvStartAddressTitle = Utils.findRequiredViewAsType(paramView, R.id.tv_start_address_title, "field 'tvStartAddressTitle'", TextView.class);
    paramHolderView.tvStartAddress = Utils.findRequiredViewAsType(paramView, R.id.tv_start_address, "field 'tvStartAddress'", TextView.class);
    paramHolderView.tvStartAddressTag = Utils.findRequiredViewAsType(paramView, R.id.tv_start_address_tag, "field 'tvStartAddressTag'", TextView.class);
    paramHolderView.tvEndAddressTitle = Utils.findRequiredViewAsType(paramView, R.id.tv_end_address_title, "field 'tvEndAddressTitle'", TextView.class);
    paramHolderView.tvEndAddress = Utils.findRequiredViewAsType(paramView, R.id.tv_end_address, "field 'tvEndAddress'", TextView.class);
    paramHolderView.tvEndAddressTag = Utils.findRequiredViewAsType(paramView, R.id.tv_end_address_tag, "field 'tvEndAddressTag'", TextView.class);
    // The divider lines are plain View fields and need no cast, so findRequiredView only checks
    // that the view exists.
    paramHolderView.viewLineOne = Utils.findRequiredView(paramView, R.id.view_line_one, "field 'viewLineOne'");
    paramHolderView.tvServiceItemTitle = Utils.findRequiredViewAsType(paramView, R.id.tv_service_item_title, "field 'tvServiceItemTitle'", TextView.class);
    paramHolderView.tvServiceItem = Utils.findRequiredViewAsType(paramView, R.id.tv_service_item, "field 'tvServiceItem'", TextView.class);
    paramHolderView.tvServiceTagTitle = Utils.findRequiredViewAsType(paramView, R.id.tv_service_tag_title, "field 'tvServiceTagTitle'", TextView.class);
    paramHolderView.tvServiceTag = Utils.findRequiredViewAsType(paramView, R.id.tv_service_tag, "field 'tvServiceTag'", TextView.class);
    paramHolderView.viewLineTwo = Utils.findRequiredView(paramView, R.id.view_line_two, "field 'viewLineTwo'");
    paramHolderView.tvGrabOrder = Utils.findRequiredViewAsType(paramView, R.id.tv_grab_order, "field 'tvGrabOrder'", TextView.class);
    paramHolderView.llItem = Utils.findRequiredViewAsType(paramView, R.id.ll_item, "field 'llItem'", LinearLayout.class);
    paramHolderView.tv_move_isnew = Utils.findRequiredViewAsType(paramView, R.id.tv_move_isnew, "field 'tv_move_isnew'", TextView.class);
    paramHolderView.tv_service_message = Utils.findRequiredViewAsType(paramView, R.id.tv_service_message, "field 'tv_service_message'", TextView.class);
  }

  @Override
  public void unbind() {
    GrabOrderListAdapter.HolderView localHolderView = holder;
    // A second unbind on the same binding fails here rather than silently doing nothing.
    if (localHolderView == null)
      throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the check above trips on any later call.
    holder = null;
    // Dropping each reference lets the row views be released even while the holder object itself
    // is still referenced.
    localHolderView.tvMoveType = null;
    localHolderView.tvMovePrice = null;
    localHolderView.tvMoveTimeTitle = null;
    localHolderView.tvMoveTime = null;
    localHolderView.tvStartAddressTitle = null;
    localHolderView.tvStartAddress = null;
    localHolderView.tvStartAddressTag = null;
    localHolderView.tvEndAddressTitle = null;
    localHolderView.tvEndAddress = null;
    localHolderView.tvEndAddressTag = null;
    localHolderView.viewLineOne = null;
    localHolderView.tvServiceItemTitle = null;
    localHolderView.tvServiceItem = null;
    localHolderView.tvServiceTagTitle = null;
    localHolderView.tvServiceTag = null;
    localHolderView.viewLineTwo = null;
    localHolderView.tvGrabOrder = null;
    localHolderView.llItem = null;
    localHolderView.tv_move_isnew = null;
    localHolderView.tv_service_message = null;
  }
}

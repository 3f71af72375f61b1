/*
 * Connects the grab-order detail screen's layout to its activity. The constructor looks up every
 * required view in the source hierarchy by id and stores it in the matching field on the activity.
 * It also attaches click handlers to the back icon and the third bottom button. unbind() reverses
 * this: it clears the fields and detaches those two listeners, and it may be called only once per
 * binding. The constructor must run after the layout containing all these ids has been inflated
 * into source.
 */
package com.zaldevex.movehelper.activity;

import android.support.v4.widget.Space;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldevex.movehelper.R;

public class GrabOrderPoolDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity being bound; unbind() sets it to null and uses that null as its "already
   * unbound" marker.
   */
  private GrabOrderPoolDetailActivity target;

  /**
   * Kept only so unbind() can remove the click listener later. The fields on target are nulled
   * first, so the view could not be reached through them afterwards.
   */
  private View ivBackView;

  /**
   * Same purpose as ivBackView, for the third bottom button, which is the only other view given a
   * listener here.
   */
  private View bottomButton3View;

  /**
   * Every lookup below is required. If an id is missing from source, or a view has a different
   * class than requested, ButterKnife's Utils throws an IllegalStateException whose message
   * includes the quoted description string. A layout change that drops or retypes any of these
   * views therefore fails here, at bind time, not later with a null field.
   */
  public GrabOrderPoolDetailActivity_ViewBinding(final GrabOrderPoolDetailActivity target,
      View source) {
    this.target = target;

    // One local reused for both views that need listeners. Each must be copied into its own field
    // before the variable is reassigned.
    View view;
    // Uses findRequiredView plus castView, not findRequiredViewAsType, because the untyped view is
    // also needed for the field and the listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClickView'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    // Saved before view is reused for the bottom button; otherwise unbind() could not reach this
    // view.
    ivBackView = view;
    // The debouncing listener ignores repeat clicks until ButterKnife re-enables clicks on a later
    // main-thread turn, so a fast double tap calls onClickView only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls the constructor's final parameter, not this.target. The listener keeps the
        // activity reachable even after unbind() clears the field, which is why unbind() must also
        // remove the listener.
        target.onClickView(v);
      }
    });
    // From here, views without handlers are looked up and cast in one call. Their order does not
    // matter, since each only writes its own field.
    target.mMovingDetailTvTitle = Utils.findRequiredViewAsType(source, R.id.movingDetail_tv_title, "field 'mMovingDetailTvTitle'", TextView.class);
    target.mMovingDetailLlTop = Utils.findRequiredViewAsType(source, R.id.movingDetail_ll_top, "field 'mMovingDetailLlTop'", LinearLayout.class);
    target.mMovingDetailOrderStatus = Utils.findRequiredViewAsType(source, R.id.movingDetail_orderStatus, "field 'mMovingDetailOrderStatus'", TextView.class);
    target.mMovingDetailTvOrderStatus = Utils.findRequiredViewAsType(source, R.id.movingDetail_tv_orderStatus, "field 'mMovingDetailTvOrderStatus'", TextView.class);
    target.mMovingDetailTvOrderNum = Utils.findRequiredViewAsType(source, R.id.movingDetail_tv_orderNum, "field 'mMovingDetailTvOrderNum'", TextView.class);
    target.mMovingDetailTvContact = Utils.findRequiredViewAsType(source, R.id.movingDetail_tv_contact, "field 'mMovingDetailTvContact'", TextView.class);
    target.mMovingDetailTvRemark = Utils.findRequiredViewAsType(source, R.id.movingDetail_tv_remark, "field 'mMovingDetailTvRemark'", TextView.class);
    target.mMovingDetailVisitTime = Utils.findRequiredViewAsType(source, R.id.movingDetail_visitTime, "field 'mMovingDetailVisitTime'", TextView.class);
    target.mMovingDetailTvVisitTime = Utils.findRequiredViewAsType(source, R.id.movingDetail_tv_visitTime, "field 'mMovingDetailTvVisitTime'", TextView.class);
    target.mMovingDetailLlTime = Utils.findRequiredViewAsType(source, R.id.movingDetail_ll_time, "field 'mMovingDetailLlTime'", LinearLayout.class);
    target.mMovingDetailStartAddress = Utils.findRequiredViewAsType(source, R.id.movingDetail_startAddress, "field 'mMovingDetailStartAddress'", TextView.class);
    target.mMovingDetailTvStartAddress = Utils.findRequiredViewAsType(source, R.id.movingDetail_tv_startAddress, "field 'mMovingDetailTvStartAddress'", TextView.class);
    target.mMovingDetailTvStartTag = Utils.findRequiredViewAsType(source, R.id.movingDetail_tv_startTag, "field 'mMovingDetailTvStartTag'", TextView.class);
    target.mMovingDetailEndAddress = Utils.findRequiredViewAsType(source, R.id.movingDetail_endAddress, "field 'mMovingDetailEndAddress'", TextView.class);
    target.mMovingDetailTvEndAddress = Utils.findRequiredViewAsType(source, R.id.movingDetail_tv_endAddress, "field 'mMovingDetailTvEndAddress'", TextView.class);
    target.mMovingDetailTvEndTag = Utils.findRequiredViewAsType(source, R.id.movingDetail_tv_endTag, "field 'mMovingDetailTvEndTag'", TextView.class);
    target.mMovingDetailLlAddress = Utils.findRequiredViewAsType(source, R.id.movingDetail_ll_address, "field 'mMovingDetailLlAddress'", LinearLayout.class);
    target.mMovingDetailGoodsFare = Utils.findRequiredViewAsType(source, R.id.movingDetail_goodsFare, "field 'mMovingDetailGoodsFare'", TextView.class);
    target.mMovingDetailTvGoodsFare = Utils.findRequiredViewAsType(source, R.id.movingDetail_tv_goodsFare, "field 'mMovingDetailTvGoodsFare'", TextView.class);
    target.mMovingDetailRlGoodsFare = Utils.findRequiredViewAsType(source, R.id.movingDetail_rl_goodsFare, "field 'mMovingDetailRlGoodsFare'", RelativeLayout.class);
    target.mMovingDetailFlatFare = Utils.findRequiredViewAsType(source, R.id.movingDetail_FlatFare, "field 'mMovingDetailFlatFare'", TextView.class);
    target.mMovingDetailTvFlatFare = Utils.findRequiredViewAsType(source, R.id.movingDetail_tv_FlatFare, "field 'mMovingDetailTvFlatFare'", TextView.class);
    target.mMovingDetailRlFlatFare = Utils.findRequiredViewAsType(source, R.id.movingDetail_rl_FlatFare, "field 'mMovingDetailRlFlatFare'", RelativeLayout.class);
    target.mMovingDetailOtherFare = Utils.findRequiredViewAsType(source, R.id.movingDetail_otherFare, "field 'mMovingDetailOtherFare'", TextView.class);
    target.mMovingDetailTvOtherFare = Utils.findRequiredViewAsType(source, R.id.movingDetail_tv_otherFare, "field 'mMovingDetailTvOtherFare'", TextView.class);
    target.mMovingDetailLlVanFareInfo = Utils.findRequiredViewAsType(source, R.id.movingDetail_ll_vanFareInfo, "field 'mMovingDetailLlVanFareInfo'", LinearLayout.class);
    // Requested as a plain View with no cast, so any view class under this id is accepted.
    target.mMovingDetailViewVanFareInfo = Utils.findRequiredView(source, R.id.movingDetail_view_vanFareInfo, "field 'mMovingDetailViewVanFareInfo'");
    target.mMovingDetailDistance = Utils.findRequiredViewAsType(source, R.id.movingDetail_distance, "field 'mMovingDetailDistance'", TextView.class);
    target.mMovingDetailTvDistance = Utils.findRequiredViewAsType(source, R.id.movingDetail_tv_distance, "field 'mMovingDetailTvDistance'", TextView.class);
    target.mMovingDetailTvMovingTimes = Utils.findRequiredViewAsType(source, R.id.movingDetail_tv_movingTimes, "field 'mMovingDetailTvMovingTimes'", TextView.class);
    target.mMovingDetailRlMovingTimes = Utils.findRequiredViewAsType(source, R.id.movingDetail_rl_movingTimes, "field 'mMovingDetailRlMovingTimes'", RelativeLayout.class);
    target.mMovingDetailTvDistanceFare = Utils.findRequiredViewAsType(source, R.id.movingDetail_tv_distanceFare, "field 'mMovingDetailTvDistanceFare'", TextView.class);
    target.mMovingDetailTvFloorFare = Utils.findRequiredViewAsType(source, R.id.movingDetail_tv_floorFare, "field 'mMovingDetailTvFloorFare'", TextView.class);
    target.mMovingDetailTvNightServerFare = Utils.findRequiredViewAsType(source, R.id.movingDetail_tv_nightServerFare, "field 'mMovingDetailTvNightServerFare'", TextView.class);
    target.mMovingDetailRlNightServerFare = Utils.findRequiredViewAsType(source, R.id.movingDetail_rl_nightServerFare, "field 'mMovingDetailRlNightServerFare'", RelativeLayout.class);
    target.mMovingDetailTvSmallMoveOtherFare = Utils.findRequiredViewAsType(source, R.id.movingDetail_tv_smallMoveOtherFare, "field 'mMovingDetailTvSmallMoveOtherFare'", TextView.class);
    target.mMovingDetailRlSmallMoveOtherFare = Utils.findRequiredViewAsType(source, R.id.movingDetail_rl_smallMoveOtherFare, "field 'mMovingDetailRlSmallMoveOtherFare'", RelativeLayout.class);
    target.mMovingDetailTransactMoney = Utils.findRequiredViewAsType(source, R.id.movingDetail_transactMoney, "field 'mMovingDetailTransactMoney'", TextView.class);
    target.mMovingDetailTvTransactMoney = Utils.findRequiredViewAsType(source, R.id.movingDetail_tv_transactMoney, "field 'mMovingDetailTvTransactMoney'", TextView.class);
    target.mMovingDetailPrivilege = Utils.findRequiredViewAsType(source, R.id.movingDetail_privilege, "field 'mMovingDetailPrivilege'", TextView.class);
    target.mMovingDetailTvPrivilege = Utils.findRequiredViewAsType(source, R.id.movingDetail_tv_privilege, "field 'mMovingDetailTvPrivilege'", TextView.class);
    target.mMovingDetailActualMoney = Utils.findRequiredViewAsType(source, R.id.movingDetail_actualMoney, "field 'mMovingDetailActualMoney'", TextView.class);
    target.mMovingDetailTvActualMoney = Utils.findRequiredViewAsType(source, R.id.movingDetail_tv_actualMoney, "field 'mMovingDetailTvActualMoney'", TextView.class);
    target.mMovingDetailPayStatus = Utils.findRequiredViewAsType(source, R.id.movingDetail_payStatus, "field 'mMovingDetailPayStatus'", TextView.class);
    target.mMovingDetailTvPayStatus = Utils.findRequiredViewAsType(source, R.id.movingDetail_tv_payStatus, "field 'mMovingDetailTvPayStatus'", TextView.class);
    target.mMovingDetailPayType = Utils.findRequiredViewAsType(source, R.id.movingDetail_payType, "field 'mMovingDetailPayType'", TextView.class);
    target.mMovingDetailTvPayType = Utils.findRequiredViewAsType(source, R.id.movingDetail_tv_payType, "field 'mMovingDetailTvPayType'", TextView.class);
    target.mMovingDetailTvTurnbackOrder = Utils.findRequiredViewAsType(source, R.id.movingDetail_tv_turnbackOrder, "field 'mMovingDetailTvTurnbackOrder'", TextView.class);
    // Must be the support library Space class; a framework Space or any other type under this id
    // makes the cast fail.
    target.mMovingDetailViewBottomView = Utils.findRequiredViewAsType(source, R.id.movingDetail_view_bottomView, "field 'mMovingDetailViewBottomView'", Space.class);
    // Buttons 1 and 2 are only bound to fields and get no click listener here.
    target.mMovingDetailBottomButton1 = Utils.findRequiredViewAsType(source, R.id.movingDetail_bottomButton_1, "field 'mMovingDetailBottomButton1'", TextView.class);
    target.mMovingDetailBottomButton2 = Utils.findRequiredViewAsType(source, R.id.movingDetail_bottomButton_2, "field 'mMovingDetailBottomButton2'", TextView.class);
    // The second and last reuse of view; its description names onClick, the handler wired just
    // below.
    view = Utils.findRequiredView(source, R.id.movingDetail_bottomButton_3, "field 'mMovingDetailBottomButton3' and method 'onClick'");
    target.mMovingDetailBottomButton3 = Utils.castView(view, R.id.movingDetail_bottomButton_3, "field 'mMovingDetailBottomButton3'", TextView.class);
    bottomButton3View = view;
    // Uses the same debouncing as the back icon, and routes to target.onClick rather than
    // onClickView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mMovingDetailLlOperateBar = Utils.findRequiredViewAsType(source, R.id.movingDetail_ll_operateBar, "field 'mMovingDetailLlOperateBar'", LinearLayout.class);
    target.mMovingDetailRlContract = Utils.findRequiredViewAsType(source, R.id.movingDetail_rl_contract, "field 'mMovingDetailRlContract'", RelativeLayout.class);
    target.mMovingDetailIvVisitTime = Utils.findRequiredViewAsType(source, R.id.movingDetail_iv_visitTime, "field 'mMovingDetailIvVisitTime'", ImageView.class);
  }

  /**
   * Clears what the constructor set up so the activity's views are not held after it is done with
   * them. Callers must not call it twice.
   */
  @Override
  public void unbind() {
    // Read into a local first so the field can be cleared before the nulling below, making a
    // second call hit the exception.
    GrabOrderPoolDetailActivity target = this.target;
    // A second unbind(), or one after a failed clear, ends here; no field is touched in that case.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block any access to these fields in the activity gets null, so code that may run
    // after unbind() must check for it.
    target.mIvBack = null;
    target.mMovingDetailTvTitle = null;
    target.mMovingDetailLlTop = null;
    target.mMovingDetailOrderStatus = null;
    target.mMovingDetailTvOrderStatus = null;
    target.mMovingDetailTvOrderNum = null;
    target.mMovingDetailTvContact = null;
    target.mMovingDetailTvRemark = null;
    target.mMovingDetailVisitTime = null;
    target.mMovingDetailTvVisitTime = null;
    target.mMovingDetailLlTime = null;
    target.mMovingDetailStartAddress = null;
    target.mMovingDetailTvStartAddress = null;
    target.mMovingDetailTvStartTag = null;
    target.mMovingDetailEndAddress = null;
    target.mMovingDetailTvEndAddress = null;
    target.mMovingDetailTvEndTag = null;
    target.mMovingDetailLlAddress = null;
    target.mMovingDetailGoodsFare = null;
    target.mMovingDetailTvGoodsFare = null;
    target.mMovingDetailRlGoodsFare = null;
    target.mMovingDetailFlatFare = null;
    target.mMovingDetailTvFlatFare = null;
    target.mMovingDetailRlFlatFare = null;
    target.mMovingDetailOtherFare = null;
    target.mMovingDetailTvOtherFare = null;
    target.mMovingDetailLlVanFareInfo = null;
    target.mMovingDetailViewVanFareInfo = null;
    target.mMovingDetailDistance = null;
    target.mMovingDetailTvDistance = null;
    target.mMovingDetailTvMovingTimes = null;
    target.mMovingDetailRlMovingTimes = null;
    target.mMovingDetailTvDistanceFare = null;
    target.mMovingDetailTvFloorFare = null;
    target.mMovingDetailTvNightServerFare = null;
    target.mMovingDetailRlNightServerFare = null;
    target.mMovingDetailTvSmallMoveOtherFare = null;
    target.mMovingDetailRlSmallMoveOtherFare = null;
    target.mMovingDetailTransactMoney = null;
    target.mMovingDetailTvTransactMoney = null;
    target.mMovingDetailPrivilege = null;
    target.mMovingDetailTvPrivilege = null;
    target.mMovingDetailActualMoney = null;
    target.mMovingDetailTvActualMoney = null;
    target.mMovingDetailPayStatus = null;
    target.mMovingDetailTvPayStatus = null;
    target.mMovingDetailPayType = null;
    target.mMovingDetailTvPayType = null;
    target.mMovingDetailTvTurnbackOrder = null;
    target.mMovingDetailViewBottomView = null;
    target.mMovingDetailBottomButton1 = null;
    target.mMovingDetailBottomButton2 = null;
    target.mMovingDetailBottomButton3 = null;
    target.mMovingDetailLlOperateBar = null;
    target.mMovingDetailRlContract = null;
    target.mMovingDetailIvVisitTime = null;

    // The listeners are removed last, through the saved views, because the activity fields
    // pointing at those views are already null.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    bottomButton3View.setOnClickListener(null);
    bottomButton3View = null;
  }
}

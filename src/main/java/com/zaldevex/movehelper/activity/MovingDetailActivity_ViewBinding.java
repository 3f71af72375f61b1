/*
 * Binds the views of MovingDetailActivity's layout to the activity's fields and wires click
 * handling, then undoes both in unbind. The constructor looks up each id under source, casts it to
 * the field's type and assigns it on target. For each clickable id it also keeps the view in a
 * private field and attaches a debouncing listener. That listener forwards to target.onClickView
 * for the back icon and to target.onClick for everything else. unbind is meant to run once, after
 * construction: it nulls target's view fields, removes each stored listener and drops the thirteen
 * stored views.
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

/**
 * One instance serves one activity for one bind/unbind cycle; the Unbinder interface is what lets
 * the holder release the views without knowing the activity's fields.
 */
public class MovingDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled at the start of unbind, so a null here means the bindings
   * are already cleared and a second unbind throws.
   */
  private MovingDetailActivity target;

  /**
   * These thirteen fields keep every view that received a listener, so unbind can still reach them
   * after the matching target fields have been set to null.
   */
  private View viewIvBack;

  private View viewTvContact;

  private View viewLlTime;

  private View viewLlAddress;

  private View viewRlGoodsFare;

  private View viewRlFlatFare;

  private View viewTvTurnbackOrder;

  private View viewBottomButton1;

  private View viewBottomButton2;

  private View viewBottomButton3;

  private View viewRlContract;

  private View viewRlVanOtherInfo;

  private View viewInsure;

  /**
   * Every lookup is required. An id missing from source, or a view of another class, throws
   * IllegalStateException with the quoted field/method text in its message, so the layout passed
   * as source must contain every id below. Binding is eager, so all of target's fields are usable
   * as soon as this constructor returns.
   */
  public MovingDetailActivity_ViewBinding(MovingDetailActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable id, because those views are needed three ways:
    // cast into the field, stored for unbind and given a listener.
    View view;
    // Lookup and cast are done separately here, unlike the plain fields, because the uncast View
    // is what gets stored and given the listener below.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClickView'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    viewIvBack = view;
    // ButterKnife's DebouncingOnClickListener calls doClick for a click and drops repeat clicks
    // that arrive in quick succession, so a double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Only the back icon is routed to onClickView. The other twelve clickable views all call
        // onClick, which must therefore tell them apart by v.getId().
        target.onClickView(v);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which does lookup and cast in one
    // call, and nothing is stored for them in this class.
    target.mMovingDetailTvTitle = Utils.findRequiredViewAsType(source, R.id.movingDetail_tv_title, "field 'mMovingDetailTvTitle'", TextView.class);
    target.mMovingDetailLlTop = Utils.findRequiredViewAsType(source, R.id.movingDetail_ll_top, "field 'mMovingDetailLlTop'", LinearLayout.class);
    target.mMovingDetailOrderStatus = Utils.findRequiredViewAsType(source, R.id.movingDetail_orderStatus, "field 'mMovingDetailOrderStatus'", TextView.class);
    target.mMovingDetailTvOrderStatus = Utils.findRequiredViewAsType(source, R.id.movingDetail_tv_orderStatus, "field 'mMovingDetailTvOrderStatus'", TextView.class);
    target.mMovingDetailTvOrderNum = Utils.findRequiredViewAsType(source, R.id.movingDetail_tv_orderNum, "field 'mMovingDetailTvOrderNum'", TextView.class);
    // The contact text is both a bound field and a click source; its listener shares onClick with
    // the time, address, fare, order, button, contract, van-info and insure views.
    view = Utils.findRequiredView(source, R.id.movingDetail_tv_contact, "field 'mMovingDetailTvContact' and method 'onClick'");
    target.mMovingDetailTvContact = Utils.castView(view, R.id.movingDetail_tv_contact, "field 'mMovingDetailTvContact'", TextView.class);
    viewTvContact = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mMovingDetailTvRemark = Utils.findRequiredViewAsType(source, R.id.movingDetail_tv_remark, "field 'mMovingDetailTvRemark'", TextView.class);
    target.mMovingDetailVisitTime = Utils.findRequiredViewAsType(source, R.id.movingDetail_visitTime, "field 'mMovingDetailVisitTime'", TextView.class);
    target.mMovingDetailTvVisitTime = Utils.findRequiredViewAsType(source, R.id.movingDetail_tv_visitTime, "field 'mMovingDetailTvVisitTime'", TextView.class);
    // The LinearLayout rows for time and address are clickable as whole containers, not just their
    // inner TextViews.
    view = Utils.findRequiredView(source, R.id.movingDetail_ll_time, "field 'mMovingDetailLlTime' and method 'onClick'");
    target.mMovingDetailLlTime = Utils.castView(view, R.id.movingDetail_ll_time, "field 'mMovingDetailLlTime'", LinearLayout.class);
    viewLlTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Start and end addresses each bind three TextViews from distinct ids: a plain one, a Tv one
    // and a Tag one.
    target.mMovingDetailStartAddress = Utils.findRequiredViewAsType(source, R.id.movingDetail_startAddress, "field 'mMovingDetailStartAddress'", TextView.class);
    target.mMovingDetailTvStartAddress = Utils.findRequiredViewAsType(source, R.id.movingDetail_tv_startAddress, "field 'mMovingDetailTvStartAddress'", TextView.class);
    target.mMovingDetailTvStartTag = Utils.findRequiredViewAsType(source, R.id.movingDetail_tv_startTag, "field 'mMovingDetailTvStartTag'", TextView.class);
    target.mMovingDetailEndAddress = Utils.findRequiredViewAsType(source, R.id.movingDetail_endAddress, "field 'mMovingDetailEndAddress'", TextView.class);
    target.mMovingDetailTvEndAddress = Utils.findRequiredViewAsType(source, R.id.movingDetail_tv_endAddress, "field 'mMovingDetailTvEndAddress'", TextView.class);
    target.mMovingDetailTvEndTag = Utils.findRequiredViewAsType(source, R.id.movingDetail_tv_endTag, "field 'mMovingDetailTvEndTag'", TextView.class);
    view = Utils.findRequiredView(source, R.id.movingDetail_ll_address, "field 'mMovingDetailLlAddress' and method 'onClick'");
    target.mMovingDetailLlAddress = Utils.castView(view, R.id.movingDetail_ll_address, "field 'mMovingDetailLlAddress'", LinearLayout.class);
    viewLlAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Most concepts bind a pair of TextViews, for example mMovingDetailGoodsFare and
    // mMovingDetailTvGoodsFare, from two different ids; only the enclosing RelativeLayout row gets
    // a listener.
    target.mMovingDetailGoodsFare = Utils.findRequiredViewAsType(source, R.id.movingDetail_goodsFare, "field 'mMovingDetailGoodsFare'", TextView.class);
    target.mMovingDetailTvGoodsFare = Utils.findRequiredViewAsType(source, R.id.movingDetail_tv_goodsFare, "field 'mMovingDetailTvGoodsFare'", TextView.class);
    view = Utils.findRequiredView(source, R.id.movingDetail_rl_goodsFare, "field 'mMovingDetailRlGoodsFare' and method 'onClick'");
    target.mMovingDetailRlGoodsFare = Utils.castView(view, R.id.movingDetail_rl_goodsFare, "field 'mMovingDetailRlGoodsFare'", RelativeLayout.class);
    viewRlGoodsFare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mMovingDetailFlatFare = Utils.findRequiredViewAsType(source, R.id.movingDetail_FlatFare, "field 'mMovingDetailFlatFare'", TextView.class);
    target.mMovingDetailTvFlatFare = Utils.findRequiredViewAsType(source, R.id.movingDetail_tv_FlatFare, "field 'mMovingDetailTvFlatFare'", TextView.class);
    view = Utils.findRequiredView(source, R.id.movingDetail_rl_FlatFare, "field 'mMovingDetailRlFlatFare' and method 'onClick'");
    target.mMovingDetailRlFlatFare = Utils.castView(view, R.id.movingDetail_rl_FlatFare, "field 'mMovingDetailRlFlatFare'", RelativeLayout.class);
    viewRlFlatFare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mMovingDetailOtherFare = Utils.findRequiredViewAsType(source, R.id.movingDetail_otherFare, "field 'mMovingDetailOtherFare'", TextView.class);
    target.mMovingDetailTvOtherFare = Utils.findRequiredViewAsType(source, R.id.movingDetail_tv_otherFare, "field 'mMovingDetailTvOtherFare'", TextView.class);
    target.mMovingDetailLlVanFareInfo = Utils.findRequiredViewAsType(source, R.id.movingDetail_ll_vanFareInfo, "field 'mMovingDetailLlVanFareInfo'", LinearLayout.class);
    // This field is typed as plain View, so findRequiredView is used without a cast and any view
    // class at that id is accepted.
    target.mMovingDetailViewVanFareInfo = Utils.findRequiredView(source, R.id.movingDetail_view_vanFareInfo, "field 'mMovingDetailViewVanFareInfo'");
    target.mMovingDetailDistance = Utils.findRequiredViewAsType(source, R.id.movingDetail_distance, "field 'mMovingDetailDistance'", TextView.class);
    target.mMovingDetailTvDistance = Utils.findRequiredViewAsType(source, R.id.movingDetail_tv_distance, "field 'mMovingDetailTvDistance'", TextView.class);
    target.mMovingDetailTvMovingTimes = Utils.findRequiredViewAsType(source, R.id.movingDetail_tv_movingTimes, "field 'mMovingDetailTvMovingTimes'", TextView.class);
    // The moving-times, night-service and small-move rows are bound as RelativeLayouts with no
    // listener.
    target.mMovingDetailRlMovingTimes = Utils.findRequiredViewAsType(source, R.id.movingDetail_rl_movingTimes, "field 'mMovingDetailRlMovingTimes'", RelativeLayout.class);
    target.mMovingDetailTvDistanceFare = Utils.findRequiredViewAsType(source, R.id.movingDetail_tv_distanceFare, "field 'mMovingDetailTvDistanceFare'", TextView.class);
    target.mMovingDetailTvFloorFare = Utils.findRequiredViewAsType(source, R.id.movingDetail_tv_floorFare, "field 'mMovingDetailTvFloorFare'", TextView.class);
    target.mMovingDetailTvNightServerFare = Utils.findRequiredViewAsType(source, R.id.movingDetail_tv_nightServerFare, "field 'mMovingDetailTvNightServerFare'", TextView.class);
    target.mMovingDetailRlNightServerFare = Utils.findRequiredViewAsType(source, R.id.movingDetail_rl_nightServerFare, "field 'mMovingDetailRlNightServerFare'", RelativeLayout.class);
    target.mMovingDetailTvSmallMoveOtherFare = Utils.findRequiredViewAsType(source, R.id.movingDetail_tv_smallMoveOtherFare, "field 'mMovingDetailTvSmallMoveOtherFare'", TextView.class);
    target.mMovingDetailRlSmallMoveOtherFare = Utils.findRequiredViewAsType(source, R.id.movingDetail_rl_smallMoveOtherFare, "field 'mMovingDetailRlSmallMoveOtherFare'", RelativeLayout.class);
    // The transaction, privilege, actual-money, pay-status and pay-type pairs follow the same
    // two-TextView pattern, with no click handling.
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
    // The turnback-order text is clickable and dispatches through the shared onClick.
    view = Utils.findRequiredView(source, R.id.movingDetail_tv_turnbackOrder, "field 'mMovingDetailTvTurnbackOrder' and method 'onClick'");
    target.mMovingDetailTvTurnbackOrder = Utils.castView(view, R.id.movingDetail_tv_turnbackOrder, "field 'mMovingDetailTvTurnbackOrder'", TextView.class);
    viewTvTurnbackOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The bottom view is cast to the support-library Space class, so the layout must use that
    // class at this id or castView throws.
    target.mMovingDetailViewBottomView = Utils.findRequiredViewAsType(source, R.id.movingDetail_view_bottomView, "field 'mMovingDetailViewBottomView'", Space.class);
    // The three bottom buttons are TextViews, each with its own stored view and listener, all
    // calling the same onClick.
    view = Utils.findRequiredView(source, R.id.movingDetail_bottomButton_1, "field 'mMovingDetailBottomButton1' and method 'onClick'");
    target.mMovingDetailBottomButton1 = Utils.castView(view, R.id.movingDetail_bottomButton_1, "field 'mMovingDetailBottomButton1'", TextView.class);
    viewBottomButton1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.movingDetail_bottomButton_2, "field 'mMovingDetailBottomButton2' and method 'onClick'");
    target.mMovingDetailBottomButton2 = Utils.castView(view, R.id.movingDetail_bottomButton_2, "field 'mMovingDetailBottomButton2'", TextView.class);
    viewBottomButton2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.movingDetail_bottomButton_3, "field 'mMovingDetailBottomButton3' and method 'onClick'");
    target.mMovingDetailBottomButton3 = Utils.castView(view, R.id.movingDetail_bottomButton_3, "field 'mMovingDetailBottomButton3'", TextView.class);
    viewBottomButton3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The operate bar container is bound without a listener; its child buttons above carry the
    // clicks.
    target.mMovingDetailLlOperateBar = Utils.findRequiredViewAsType(source, R.id.movingDetail_ll_operateBar, "field 'mMovingDetailLlOperateBar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.movingDetail_rl_contract, "field 'mMovingDetailRlContract' and method 'onClick'");
    target.mMovingDetailRlContract = Utils.castView(view, R.id.movingDetail_rl_contract, "field 'mMovingDetailRlContract'", RelativeLayout.class);
    viewRlContract = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The visit-time icon is bound after the contract row even though it belongs with the
    // visit-time views; lookup order has no effect because each lookup is independent.
    target.mMovingDetailIvVisitTime = Utils.findRequiredViewAsType(source, R.id.movingDetail_iv_visitTime, "field 'mMovingDetailIvVisitTime'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.movingDetail_rl_vanOtherInfo, "field 'mMovingDetailRlVanOtherInfo' and method 'onClick'");
    target.mMovingDetailRlVanOtherInfo = Utils.castView(view, R.id.movingDetail_rl_vanOtherInfo, "field 'mMovingDetailRlVanOtherInfo'", RelativeLayout.class);
    viewRlVanOtherInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Insure is a clickable LinearLayout, the last of the thirteen views stored for unbind.
    view = Utils.findRequiredView(source, R.id.movingDetail_insure, "field 'mMovingDetailInsure' and method 'onClick'");
    target.mMovingDetailInsure = Utils.castView(view, R.id.movingDetail_insure, "field 'mMovingDetailInsure'", LinearLayout.class);
    viewInsure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The data-source pair is the final binding, and no listener is attached to it.
    target.mMovingDetailDataSource = Utils.findRequiredViewAsType(source, R.id.movingDetail_dataSource, "field 'mMovingDetailDataSource'", TextView.class);
    target.mMovingDetailTvDataSource = Utils.findRequiredViewAsType(source, R.id.movingDetail_tv_dataSource, "field 'mMovingDetailTvDataSource'", TextView.class);
  }

  /**
   * Clears all bindings for the activity; calling it again after a successful run throws
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    // A local copy is taken so the fields can still be cleared after this.target is nulled on the
    // next line.
    MovingDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing fields marks the binding as released, so any later unbind
    // call fails at the check above.
    this.target = null;

    // Every field assigned in the constructor is set back to null, including the ones without
    // listeners, so the activity no longer holds views after unbind.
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
    target.mMovingDetailRlVanOtherInfo = null;
    target.mMovingDetailInsure = null;
    target.mMovingDetailDataSource = null;
    target.mMovingDetailTvDataSource = null;

    // Each anonymous listener captures the target passed to the constructor, so removing them
    // stops the views from keeping the activity reachable. The stored view is then dropped too.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvContact.setOnClickListener(null);
    viewTvContact = null;
    viewLlTime.setOnClickListener(null);
    viewLlTime = null;
    viewLlAddress.setOnClickListener(null);
    viewLlAddress = null;
    viewRlGoodsFare.setOnClickListener(null);
    viewRlGoodsFare = null;
    viewRlFlatFare.setOnClickListener(null);
    viewRlFlatFare = null;
    viewTvTurnbackOrder.setOnClickListener(null);
    viewTvTurnbackOrder = null;
    viewBottomButton1.setOnClickListener(null);
    viewBottomButton1 = null;
    viewBottomButton2.setOnClickListener(null);
    viewBottomButton2 = null;
    viewBottomButton3.setOnClickListener(null);
    viewBottomButton3 = null;
    viewRlContract.setOnClickListener(null);
    viewRlContract = null;
    viewRlVanOtherInfo.setOnClickListener(null);
    viewRlVanOtherInfo = null;
    viewInsure.setOnClickListener(null);
    // After this line every reference the binding held is null; only the activity's own copy of
    // this object, if any, remains.
    viewInsure = null;
  }
}

/*
 * Connects GrabOrderPoolActivity's view fields to the views in its layout and routes clicks on the
 * back icon, the refresh action and the time selector to onViewClicked. The constructor looks up
 * each required view by id and casts it to the field's type. The three clickable views are kept in
 * fields so unbind can detach their listeners. unbind nulls every field and listener and works
 * once; a second call throws IllegalStateException.
 */
package com.zaldevex.movehelper.activity;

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

public class GrabOrderPoolActivity_ViewBinding implements Unbinder {
  private GrabOrderPoolActivity target;

  /**
   * Kept only so unbind can remove the listeners attached in the constructor.
   */
  private View backIconView;
  private View actionTextView;
  private View timeSelectView;

  public GrabOrderPoolActivity_ViewBinding(GrabOrderPoolActivity target, View source) {
    this.target = target;

    View view;
    // The text names the field and method and is used in the error raised when the id is absent
    // from the layout.
    view = Utils.findRequiredView(source, R.id.commonTitle_iv_back, "field 'commonTitleIvBack' and method 'onViewClicked'");
    target.commonTitleIvBack = Utils.castView(view, R.id.commonTitle_iv_back, "field 'commonTitleIvBack'", ImageView.class);
    backIconView = view;
    // Suppresses rapid repeat clicks before forwarding to onViewClicked, which switches on the
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.commonTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.commonTitle_tv_title, "field 'commonTitleTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.commonTitle_tv_action, "field 'commonTitleTvAction' and method 'onViewClicked'");
    target.commonTitleTvAction = Utils.castView(view, R.id.commonTitle_tv_action, "field 'commonTitleTvAction'", TextView.class);
    actionTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.commonTitleRlTitle = Utils.findRequiredViewAsType(source, R.id.commonTitle_rl_title, "field 'commonTitleRlTitle'", RelativeLayout.class);
    // No cast is needed because the field is a plain View.
    target.commonTitleDivisionLine = Utils.findRequiredView(source, R.id.commonTitle_divisionLine, "field 'commonTitleDivisionLine'");
    target.tvLocalCity = Utils.findRequiredViewAsType(source, R.id.tv_local_city, "field 'tvLocalCity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_time_select, "field 'llTimeSelect' and method 'onViewClicked'");
    target.llTimeSelect = Utils.castView(view, R.id.ll_time_select, "field 'llTimeSelect'", LinearLayout.class);
    timeSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTimeSelect = Utils.findRequiredViewAsType(source, R.id.tv_time_select, "field 'tvTimeSelect'", TextView.class);
    target.lvGrabOrder = Utils.findRequiredViewAsType(source, R.id.lv_grab_order, "field 'lvGrabOrder'", XListView.class);
    target.tvNone = Utils.findRequiredViewAsType(source, R.id.tv_none, "field 'tvNone'", TextView.class);
  }

  @Override
  public void unbind() {
    GrabOrderPoolActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated unbind hits the check above.
    this.target = null;

    target.commonTitleIvBack = null;
    target.commonTitleTvTitle = null;
    target.commonTitleTvAction = null;
    target.commonTitleRlTitle = null;
    target.commonTitleDivisionLine = null;
    target.tvLocalCity = null;
    target.llTimeSelect = null;
    target.tvTimeSelect = null;
    target.lvGrabOrder = null;
    target.tvNone = null;

    // Listeners are removed so these views no longer hold references back to the activity.
    backIconView.setOnClickListener(null);
    backIconView = null;
    actionTextView.setOnClickListener(null);
    actionTextView = null;
    timeSelectView.setOnClickListener(null);
    timeSelectView = null;
  }
}

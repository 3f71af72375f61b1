/*
 * Connects AllExamListActivity's annotated fields and click handlers to the views under a given
 * root, and undoes this on unbind. The constructor looks up each required view by id and casts it
 * to the field's type. It routes clicks on the title bar to onViewClicked and clicks on the back
 * icon to onClick. The two clickable views are kept so that unbind can remove their listeners.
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

public class AllExamListActivity_ViewBinding implements Unbinder {
  private AllExamListActivity target;

  private View rvTitleView;
  private View backView;

  public AllExamListActivity_ViewBinding(AllExamListActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and the method for the error raised when the id is
    // not found under source.
    view = Utils.findRequiredView(source, R.id.allexam_rv_title, "field 'mAllexamRvTitle' and method 'onViewClicked'");
    target.mAllexamRvTitle = Utils.castView(view, R.id.allexam_rv_title, "field 'mAllexamRvTitle'", LinearLayout.class);
    this.rvTitleView = view;
    // DebouncingOnClickListener filters clicks that come in quick succession before handing them
    // on to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mAllexamLvList = Utils.findRequiredViewAsType(source, R.id.allexam_lv_list, "field 'mAllexamLvList'", XListView.class);
    target.mAllexamTvTitle = Utils.findRequiredViewAsType(source, R.id.allexam_tv_title, "field 'mAllexamTvTitle'", TextView.class);
    target.mExamlistGrayView = Utils.findRequiredView(source, R.id.examlist_grayView, "field 'mExamlistGrayView'");
    target.mAllexamIvMark = Utils.findRequiredViewAsType(source, R.id.allexam_iv_mark, "field 'mAllexamIvMark'", ImageView.class);
    target.mAllexamTvClear = Utils.findRequiredViewAsType(source, R.id.allexam_tv_clear, "field 'mAllexamTvClear'", TextView.class);
    view = Utils.findRequiredView(source, R.id.allexam_iv_back, "field 'mAllexamIvBack' and method 'onClick'");
    target.mAllexamIvBack = Utils.castView(view, R.id.allexam_iv_back, "field 'mAllexamIvBack'", ImageView.class);
    this.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mAllexamRlTop = Utils.findRequiredViewAsType(source, R.id.allexam_rl_top, "field 'mAllexamRlTop'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AllExamListActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAllexamRvTitle = null;
    target.mAllexamLvList = null;
    target.mAllexamTvTitle = null;
    target.mExamlistGrayView = null;
    target.mAllexamIvMark = null;
    target.mAllexamTvClear = null;
    target.mAllexamIvBack = null;
    target.mAllexamRlTop = null;

    // Removing the listeners drops their reference to the activity.
    rvTitleView.setOnClickListener(null);
    rvTitleView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}

/*
 * Wires MyRankActivity's views and clicks. The constructor looks up the pager, the title and both
 * icons in the given root view, stores them in the activity's fields, and routes clicks on both
 * icons to onViewClicked. unbind undoes this and can run only once.
 */
package com.zaldevex.movehelper.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldevex.movehelper.R;

public class MyRankActivity_ViewBinding implements Unbinder {
  private MyRankActivity target;

  private View backClickView;
  private View descClickView;

  public MyRankActivity_ViewBinding(final MyRankActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw if a view with that id is missing or has the wrong type,
    // naming the field in the message.
    target.mMyrankVp = Utils.findRequiredViewAsType(source, R.id.myrank_vp, "field 'mMyrankVp'", ViewPager.class);
    target.mMyrankTvTitle = Utils.findRequiredViewAsType(source, R.id.myrank_tv_title, "field 'mMyrankTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.myrank_iv_back, "field 'mMyrankIvBack' and method 'onViewClicked'");
    target.mMyrankIvBack = Utils.castView(view, R.id.myrank_iv_back, "field 'mMyrankIvBack'", ImageView.class);
    backClickView = view;
    // DebouncingOnClickListener drops clicks that follow too closely, so quick taps do not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.myrank_iv_desc, "field 'mMyrankIvDesc' and method 'onViewClicked'");
    target.mMyrankIvDesc = Utils.castView(view, R.id.myrank_iv_desc, "field 'mMyrankIvDesc'", ImageView.class);
    descClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyRankActivity target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMyrankVp = null;
    target.mMyrankTvTitle = null;
    target.mMyrankIvBack = null;
    target.mMyrankIvDesc = null;

    // The listeners are removed so the views no longer reference the activity.
    backClickView.setOnClickListener(null);
    backClickView = null;
    descClickView.setOnClickListener(null);
    descClickView = null;
  }
}

/*
 * ButterKnife binding for PickLocalPhotoActivity. The constructor looks up each required view in
 * source, casts it and assigns it to the target's fields. It also wires the complete, tv_allPic
 * and back views to onViewClicked through debounced click listeners. Those three views are kept so
 * unbind can detach their listeners. unbind clears every field and throws if called a second time.
 */
package com.zaldevex.movehelper.pickimage;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldevex.movehelper.R;

public class PickLocalPhotoActivity_ViewBinding implements Unbinder {
  private PickLocalPhotoActivity target;

  /**
   * Kept only so unbind can remove the click listeners from these views.
   */
  private View completeView;
  private View tvAllPicView;
  private View backView;

  public PickLocalPhotoActivity_ViewBinding(final PickLocalPhotoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, and castView throws if the view is
    // not a TextView. The description string becomes part of that error message.
    view = Utils.findRequiredView(source, R.id.complete, "field 'mComplete' and method 'onViewClicked'");
    target.mComplete = Utils.castView(view, R.id.complete, "field 'mComplete'", TextView.class);
    completeView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before forwarding the view to
    // onViewClicked, which branches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_allPic, "field 'mTvAllPic' and method 'onViewClicked'");
    target.mTvAllPic = Utils.castView(view, R.id.tv_allPic, "field 'mTvAllPic'", TextView.class);
    tvAllPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    target.mPreview = Utils.findRequiredViewAsType(source, R.id.preview, "field 'mPreview'", TextView.class);
    target.mButtombanner = Utils.findRequiredViewAsType(source, R.id.buttombanner, "field 'mButtombanner'", RelativeLayout.class);
    target.mChildGrid = Utils.findRequiredViewAsType(source, R.id.child_grid, "field 'mChildGrid'", GridView.class);
  }

  @Override
  public void unbind() {
    PickLocalPhotoActivity target = this.target;
    // The first unbind nulls target, so any later call fails here instead of touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mComplete = null;
    target.mRlTitle = null;
    target.mTvAllPic = null;
    target.mTitle = null;
    target.mBack = null;
    target.mPreview = null;
    target.mButtombanner = null;
    target.mChildGrid = null;

    // Listeners are removed after the target's fields are cleared, and the held views are then
    // dropped.
    completeView.setOnClickListener(null);
    completeView = null;
    tvAllPicView.setOnClickListener(null);
    tvAllPicView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}

/*
 * Binds MyRankFragment's view fields and routes clicks on the two arrow images to onViewClicked.
 * ButterKnife.bind creates this object and returns it as the fragment's Unbinder. The arrow views
 * are kept in their own fields so that unbind can remove their click listeners after nulling the
 * fragment's fields.
 */
package com.zaldevex.movehelper.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldevex.movehelper.R;
import com.zaldevex.movehelper.widget.WrapperListView;

public class MyRankFragment_ViewBinding implements Unbinder {
  private MyRankFragment target;

  /**
   * Kept apart from the fragment fields because unbind nulls those before detaching the listeners.
   */
  private View lastMonthView;
  private View nextMonthView;

  public MyRankFragment_ViewBinding(MyRankFragment target, final View source) {
    this.target = target;

    target.mMyrankTvDateInfo = Utils.findRequiredViewAsType(source, R.id.myrank_tv_dateInfo, "field 'mMyrankTvDateInfo'", TextView.class);

    // The arrow is first looked up as a plain View because the same object serves as both the
    // typed field and the click source. The message text covers both uses in the missing-id error.
    View view1 = Utils.findRequiredView(source, R.id.myrank_iv_lastMonth, "field 'mMyrankIvLastMonth' and method 'onViewClicked'");
    target.mMyrankIvLastMonth = Utils.castView(view1, R.id.myrank_iv_lastMonth, "field 'mMyrankIvLastMonth'", ImageView.class);
    lastMonthView = view1;
    // ButterKnife's debouncing listener drops further clicks until the main thread has handled the
    // first, so a quick double tap switches pages once.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    target.mMyrankTvRank = Utils.findRequiredViewAsType(source, R.id.myrank_tv_rank, "field 'mMyrankTvRank'", TextView.class);
    target.mMyrankTvScore = Utils.findRequiredViewAsType(source, R.id.myrank_tv_score, "field 'mMyrankTvScore'", TextView.class);

    View view2 = Utils.findRequiredView(source, R.id.myrank_iv_nextMonth, "field 'mMyrankIvNextMonth' and method 'onViewClicked'");
    target.mMyrankIvNextMonth = Utils.castView(view2, R.id.myrank_iv_nextMonth, "field 'mMyrankIvNextMonth'", ImageView.class);
    nextMonthView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    target.mMyrankTvRankText = Utils.findRequiredViewAsType(source, R.id.myrank_tv_rankText, "field 'mMyrankTvRankText'", TextView.class);
    target.mMyrankLvContent = Utils.findRequiredViewAsType(source, R.id.myrank_lv_content, "field 'mMyrankLvContent'", WrapperListView.class);
    target.mMyrankSvWrapper = Utils.findRequiredViewAsType(source, R.id.myrank_sv_wrapper, "field 'mMyrankSvWrapper'", ScrollView.class);
  }

  @Override
  public void unbind() {
    MyRankFragment target = this.target;
    // Calling unbind twice fails here instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMyrankTvDateInfo = null;
    target.mMyrankIvLastMonth = null;
    target.mMyrankTvRank = null;
    target.mMyrankTvScore = null;
    target.mMyrankIvNextMonth = null;
    target.mMyrankTvRankText = null;
    target.mMyrankLvContent = null;
    target.mMyrankSvWrapper = null;

    // Removing the listeners stops a click on a retained view from reaching the fragment after its
    // view is destroyed.
    lastMonthView.setOnClickListener(null);
    lastMonthView = null;
    nextMonthView.setOnClickListener(null);
    nextMonthView = null;
  }
}

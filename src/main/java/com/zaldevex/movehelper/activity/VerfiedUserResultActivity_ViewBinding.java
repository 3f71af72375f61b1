/*
 * Connects VerfiedUserResultActivity's views to its fields and to its onClickedView handler, and
 * undoes it in unbind. The constructor finds each id in source. The status icon, status text and
 * title are stored as fields only, while the return text and back icon are also cast into fields
 * and get listeners. unbind clears all five fields and detaches the two listeners, and it may run
 * only once.
 */
package com.zaldevex.movehelper.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldevex.movehelper.R;

public class VerfiedUserResultActivity_ViewBinding implements Unbinder {
  private VerfiedUserResultActivity target;

  private View viewReturn;

  private View viewBack;

  public VerfiedUserResultActivity_ViewBinding(final VerfiedUserResultActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the id is absent or the view is not an ImageView, so the layout must
    // provide all five ids.
    target.mVerfiedResultIvStatus = Utils.findRequiredViewAsType(source, R.id.verfiedResult_iv_status, "field 'mVerfiedResultIvStatus'", ImageView.class);
    target.mVerfiedResultTvStatus = Utils.findRequiredViewAsType(source, R.id.verfiedResult_tv_status, "field 'mVerfiedResultTvStatus'", TextView.class);
    // Clicks go to onClickedView, the name this activity uses, rather than onViewClicked.
    view = Utils.findRequiredView(source, R.id.verfiedResult_tv_return, "field 'mVerfiedResultTvReturn' and method 'onClickedView'");
    target.mVerfiedResultTvReturn = Utils.castView(view, R.id.verfiedResult_tv_return, "field 'mVerfiedResultTvReturn'", TextView.class);
    viewReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    // The back icon shares the handler with the return text, and the activity treats both the
    // same.
    view = Utils.findRequiredView(source, R.id.commonTitle_iv_back, "field 'mCommonTitleIvBack' and method 'onClickedView'");
    target.mCommonTitleIvBack = Utils.castView(view, R.id.commonTitle_iv_back, "field 'mCommonTitleIvBack'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    // The title is a field only; the activity sets its text right after binding.
    target.mCommonTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.commonTitle_tv_title, "field 'mCommonTitleTvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    VerfiedUserResultActivity target = this.target;
    // The first call nulls target, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVerfiedResultIvStatus = null;
    target.mVerfiedResultTvStatus = null;
    target.mVerfiedResultTvReturn = null;
    target.mCommonTitleIvBack = null;
    target.mCommonTitleTvTitle = null;

    // Only the two clickable views hold listeners, so only they are detached before their
    // references are dropped.
    viewReturn.setOnClickListener(null);
    viewReturn = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}

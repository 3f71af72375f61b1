/*
 * Binds the title and content TextViews of a ShortMsgAdapter.ViewHolder from one row by id and
 * nulls them again on unbind. Each lookup throws with the quoted field name if the id is missing
 * or not a TextView. A second unbind throws because target is already null.
 */
package com.zaldevex.movehelper.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldevex.movehelper.R;

public class ShortMsgAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShortMsgAdapter.ViewHolder target;

  public ShortMsgAdapter$ViewHolder_ViewBinding(ShortMsgAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mShortMsgTvTitle = Utils.findRequiredViewAsType(source, R.id.shortMsg_tv_title, "field 'mShortMsgTvTitle'", TextView.class);
    target.mShortMsgTvContent = Utils.findRequiredViewAsType(source, R.id.shortMsg_tv_content, "field 'mShortMsgTvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    ShortMsgAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShortMsgTvTitle = null;
    target.mShortMsgTvContent = null;
  }
}

/*
 * Binds the date title row's holder to its date text and bottom divider by id, and unbind nulls
 * both fields; calling unbind twice throws because the target reference is dropped on the first
 * call.
 */
package com.zaldevex.movehelper.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldevex.movehelper.R;

public class MyWalletAdapter$TitleViewHolder_ViewBinding implements Unbinder {
  private MyWalletAdapter.TitleViewHolder target;

  public MyWalletAdapter$TitleViewHolder_ViewBinding(MyWalletAdapter.TitleViewHolder target,
      View source) {
    this.target = target;

    target.mItemMywalletTvDate = Utils.findRequiredViewAsType(source, R.id.item_mywallet_tv_date, "field 'mItemMywalletTvDate'", TextView.class);
    // The divider is looked up without a type check since the holder stores it as a plain View.
    target.mItemMywalletBottomLine = Utils.findRequiredView(source, R.id.item_mywallet_bottomLine, "field 'mItemMywalletBottomLine'");
  }

  @Override
  public void unbind() {
    MyWalletAdapter.TitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemMywalletTvDate = null;
    target.mItemMywalletBottomLine = null;
  }
}

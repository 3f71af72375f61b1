/*
 * Wires the content-row holder of the wallet list to its views: the constructor looks up five
 * views by id in the inflated row and stores them in the holder's fields, and unbind clears them
 * again. Construction must come first, and unbind may run only once.
 */
package com.zaldevex.movehelper.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldevex.movehelper.R;

public class MyWalletAdapter$ContentViewHolder_ViewBinding implements Unbinder {
  private MyWalletAdapter.ContentViewHolder target;

  public MyWalletAdapter$ContentViewHolder_ViewBinding(MyWalletAdapter.ContentViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is absent from the row or, for the typed
    // lookups, names a view of another class.
    target.mItemMywalletTvMoveoutAddress = Utils.findRequiredViewAsType(source, R.id.item_mywallet_tv_moveoutAddress, "field 'mItemMywalletTvMoveoutAddress'", TextView.class);
    target.mItemMywalletTvMoveinAddress = Utils.findRequiredViewAsType(source, R.id.item_mywallet_tv_moveinAddress, "field 'mItemMywalletTvMoveinAddress'", TextView.class);
    target.mItemMywalletLlMoveinAddress = Utils.findRequiredViewAsType(source, R.id.item_mywallet_ll_moveinAddress, "field 'mItemMywalletLlMoveinAddress'", LinearLayout.class);
    target.mItemMywalletTvIncome = Utils.findRequiredViewAsType(source, R.id.item_mywallet_tv_income, "field 'mItemMywalletTvIncome'", TextView.class);
    target.mItemMywalletContentBottomLine = Utils.findRequiredView(source, R.id.item_mywallet_content_bottomLine, "field 'mItemMywalletContentBottomLine'");
  }

  @Override
  public void unbind() {
    MyWalletAdapter.ContentViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemMywalletTvMoveoutAddress = null;
    target.mItemMywalletTvMoveinAddress = null;
    target.mItemMywalletLlMoveinAddress = null;
    target.mItemMywalletTvIncome = null;
    target.mItemMywalletContentBottomLine = null;
  }
}

/*
 * Fills the single text field of a RecommendIncomeDescAdapter.ViewHolder from one row by id and
 * clears it on unbind. A missing id or a non-TextView raises an exception naming the field, and
 * unbinding twice throws.
 */
package com.zaldevex.movehelper.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldevex.movehelper.R;

public class RecommendIncomeDescAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecommendIncomeDescAdapter.ViewHolder target;

  public RecommendIncomeDescAdapter$ViewHolder_ViewBinding(
      RecommendIncomeDescAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tv_text = Utils.findRequiredViewAsType(source, R.id.item_recommendIncome_tv_text, "field 'tv_text'", TextView.class);
  }

  @Override
  public void unbind() {
    RecommendIncomeDescAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_text = null;
  }
}

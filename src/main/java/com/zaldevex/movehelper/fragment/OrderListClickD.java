/*
 * Reports each click to GrowingIO's VdsAgent first, then hands the clicked view to the owning
 * OrderListFragment's onDismissClick, keeping no state beyond that fragment.
 */
package com.zaldevex.movehelper.fragment;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class OrderListClickD implements View.OnClickListener {
  private final OrderListFragment fragment;

  OrderListClickD(OrderListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  @Instrumented
  public void onClick(View view) {
    VdsAgent.onClick(this, view);
    fragment.onDismissClick(view);
  }
}

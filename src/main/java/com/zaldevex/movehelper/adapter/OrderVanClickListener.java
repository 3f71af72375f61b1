/*
 * On a click, calls VdsAgent.onClick and then hands the captured order id, the MovingVanItem and
 * the clicked view to OrderListAdapter.onReturnClick. Each instance is tied to a single order and
 * van.
 */
package com.zaldevex.movehelper.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zaldevex.movehelper.model.MovingVanItem;

/** Listener for return click */
final class OrderVanClickListener implements View.OnClickListener {

	private final OrderListAdapter adapter;
	private final String orderId;
	private final MovingVanItem van;

	OrderVanClickListener(OrderListAdapter adapter, String orderId,
			MovingVanItem van) {
		this.adapter = adapter;
		this.orderId = orderId;
		this.van = van;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		adapter.onReturnClick(orderId, van, v);
	}

}

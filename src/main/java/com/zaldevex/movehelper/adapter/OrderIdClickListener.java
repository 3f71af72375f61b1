/*
 * On a click, calls VdsAgent.onClick and then passes the captured order id and the clicked view to
 * OrderListAdapter.onAcceptClick.
 */
package com.zaldevex.movehelper.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class OrderIdClickListener implements View.OnClickListener {
	private final OrderListAdapter adapter;
	private final String orderId;

	OrderIdClickListener(OrderListAdapter adapter, String orderId) {
		this.adapter = adapter;
		this.orderId = orderId;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		adapter.onAcceptClick(orderId,v);
	}

}

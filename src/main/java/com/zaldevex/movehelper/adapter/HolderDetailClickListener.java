/*
 * On a click, calls VdsAgent.onClick and then forwards the order id, row holder and clicked view
 * to OrderListAdapter.onSignInClick. The values are captured at construction, so one instance
 * serves exactly one row.
 */
package com.zaldevex.movehelper.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class HolderDetailClickListener implements View.OnClickListener {
	private final OrderListAdapter adapter;
	private final OrderListAdapter.HolderView holder;
	private final String orderId;

	HolderDetailClickListener(OrderListAdapter adapter, String orderId,
			OrderListAdapter.HolderView holder) {
		this.adapter = adapter;
		this.orderId = orderId;
		this.holder = holder;
	}

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        adapter.onSignInClick(orderId, holder,v);
    }
}

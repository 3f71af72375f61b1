/*
 * On a click, calls VdsAgent.onClick and then forwards the MovingVanItem captured at construction
 * and the clicked view to OrderListAdapter.onNavigateClick.
 */
package com.zaldevex.movehelper.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zaldevex.movehelper.model.MovingVanItem;

final class VanDetailClickListener implements View.OnClickListener {
	private final OrderListAdapter adapter;
	private final MovingVanItem van;

	VanDetailClickListener(OrderListAdapter adapter, MovingVanItem van) {
		this.adapter = adapter;
		this.van = van;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		adapter.onNavigateClick(van, v);
	}

}

/*
 * On a click, calls VdsAgent.onClick and then passes the MovingVanItem captured at construction
 * and the clicked view to OrderListAdapter.showNavigateDialog.
 */
package com.zaldevex.movehelper.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zaldevex.movehelper.model.MovingVanItem;

final class VanClickListener implements View.OnClickListener {
	private final OrderListAdapter adapter;
	private final MovingVanItem van;

	VanClickListener(OrderListAdapter adapter, MovingVanItem van) {
		this.adapter = adapter;
		this.van = van;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		adapter.showNavigateDialog(van, v);
	}

}

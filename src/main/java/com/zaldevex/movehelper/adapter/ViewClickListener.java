/*
 * On a click, calls VdsAgent.onClick and then passes the clicked view to
 * OrderListAdapter.showGuide. It carries no row data, so one instance can serve any view.
 */
package com.zaldevex.movehelper.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class ViewClickListener implements View.OnClickListener {
	private final OrderListAdapter adapter;

	ViewClickListener(OrderListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		adapter.showGuide(v);
	}

}

/*
 * On a click, calls VdsAgent.onClick and then asks OrderListAdapter.openDetail to open the row at
 * the position captured when the listener was built.
 */
package com.zaldevex.movehelper.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class PositionClickListener implements View.OnClickListener {
	private final OrderListAdapter adapter;
	private final int position;

	PositionClickListener(OrderListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		adapter.openDetail(position, v);
	}

}

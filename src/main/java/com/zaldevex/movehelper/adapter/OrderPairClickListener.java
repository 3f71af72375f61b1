/*
 * On a click, calls VdsAgent.onClick and then passes both ids captured at construction, in their
 * stored order, along with the view to OrderListAdapter.showContactDialog.
 */
package com.zaldevex.movehelper.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class OrderPairClickListener implements View.OnClickListener {

	private final OrderListAdapter adapter;
	private final String primaryId;
	private final String secondaryId;

	OrderPairClickListener(OrderListAdapter adapter, String primaryId,
			String secondaryId) {
		this.adapter = adapter;
		this.primaryId = primaryId;
		this.secondaryId = secondaryId;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		adapter.showContactDialog(primaryId, secondaryId, v);
	}

}

/*
 * Forwards list item clicks to DebugActivity.onTraceItemClicked after reporting them to VdsAgent,
 * and hands over the item array given at construction.
 */
package com.zaldevex.movehelper.activity;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class DebugItemClickListener implements AdapterView.OnItemClickListener {
    private final DebugActivity activity;
    /**
     * Held by reference and passed with every click together with the clicked position and id, so
     * the activity receives the same array each time.
     */
    private final String[] items;

    DebugItemClickListener(DebugActivity activity, String[] items) {
        this.activity = activity;
        this.items = items;
    }

    @Instrumented
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        this.activity.onTraceItemClicked(items, parent, view, position, id);
    }
}

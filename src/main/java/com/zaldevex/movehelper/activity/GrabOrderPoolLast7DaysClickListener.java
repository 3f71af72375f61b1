/*
 * Routes a click to GrabOrderPoolActivity.onLast7DaysClicked after VdsAgent records it; the
 * activity is fixed at construction.
 */
package com.zaldevex.movehelper.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class GrabOrderPoolLast7DaysClickListener implements View.OnClickListener {
    private final GrabOrderPoolActivity activity;

    GrabOrderPoolLast7DaysClickListener(GrabOrderPoolActivity activity) {
        this.activity = activity;
    }

    @Instrumented
    @Override
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // The click is reported to VdsAgent before the activity reacts.
        this.activity.onLast7DaysClicked(view);
    }
}

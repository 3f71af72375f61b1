/*
 * Forwards each click on the view it is attached to to DebugActivity.onTraceClicked, first
 * reporting the same click to the GrowingIO VdsAgent hook.
 */
package com.zaldevex.movehelper.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class DebugClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; every click goes to this one activity.
     */
    private final DebugActivity activity;

    DebugClickListener(DebugActivity activity) {
        this.activity = activity;
    }

    @Instrumented
    @Override
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        this.activity.onTraceClicked(view);
    }
}

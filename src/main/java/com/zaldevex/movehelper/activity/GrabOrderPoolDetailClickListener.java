/*
 * Click listener that first passes each click to VdsAgent and then hands the clicked view to the
 * held GrabOrderPoolDetailActivity$3 instance's handleClick.
 */
package com.zaldevex.movehelper.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

// Forwards view clicks to the grab order pool detail callback.
final class GrabOrderPoolDetailClickListener implements View.OnClickListener {
    private final GrabOrderPoolDetailActivity$3 activityRef;

    GrabOrderPoolDetailClickListener(GrabOrderPoolDetailActivity$3 activityRef) {
        this.activityRef = activityRef;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // VdsAgent is called before handleClick, so the click reaches it even if handleClick later
        // throws.
        VdsAgent.onClick(this, view);
        this.activityRef.handleClick(view);
    }
}

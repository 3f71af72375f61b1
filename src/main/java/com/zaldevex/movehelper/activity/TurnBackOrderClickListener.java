/*
 * Sends a click on a tag view to onTagClicked of the TurnBackOrderActivity$1 instance it was built
 * with, after VdsAgent records it.
 */
package com.zaldevex.movehelper.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class TurnBackOrderClickListener implements View.OnClickListener {
    private final TurnBackOrderActivity$1 activity;

    TurnBackOrderClickListener(TurnBackOrderActivity$1 activity) {
        this.activity = activity;
    }

    @Instrumented
    @Override
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // The clicked view is forwarded so the receiver can tell which tag was pressed.
        this.activity.onTagClicked(view);
    }
}

/*
 * Passes list item clicks to MovingGoodsActivity.onListItemClick with the same parent, view,
 * position and id, after VdsAgent has recorded the click.
 */
package com.zaldevex.movehelper.activity;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class MovingGoodsItemClickListener implements AdapterView.OnItemClickListener {
    private final MovingGoodsActivity activity;

    MovingGoodsItemClickListener(MovingGoodsActivity activity) {
        this.activity = activity;
    }

    @Instrumented
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // All four arguments are passed through unchanged, so the activity resolves the clicked
        // row itself.
        this.activity.onListItemClick(parent, view, position, id);
    }
}

/*
 * Fills the two view fields of ExamDetailAdapter.ViewHolder from the inflated item view, and nulls
 * them again on unbind. The constructor must run first, and unbind works only once: a second call
 * finds target already null and throws IllegalStateException.
 */
package com.zaldevex.movehelper.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldevex.movehelper.R;

public class ExamDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ExamDetailAdapter.ViewHolder target;

    public ExamDetailAdapter$ViewHolder_ViewBinding(ExamDetailAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source or the view is not of the requested
        // class, and the quoted field name goes into that error message.
        target.mItemExamDetailTv = Utils.findRequiredViewAsType(source, R.id.item_examDetail_tv, "field 'mItemExamDetailTv'", TextView.class);
        target.mItemView = Utils.findRequiredViewAsType(source, R.id.item_examDetail_rl, "field 'mItemView'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ExamDetailAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mItemExamDetailTv = null;
        target.mItemView = null;
    }
}

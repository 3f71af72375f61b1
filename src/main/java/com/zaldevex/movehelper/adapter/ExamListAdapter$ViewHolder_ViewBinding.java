/*
 * Fills the eight view fields of ExamListAdapter.ViewHolder (six TextViews and two LinearLayouts)
 * from one inflated list row, and nulls them again on unbind. The constructor has to run before
 * unbind, and unbind may be called only once per binding: it clears target first, so a repeated
 * call sees null and throws IllegalStateException.
 */
package com.zaldevex.movehelper.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldevex.movehelper.R;

public class ExamListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ExamListAdapter.ViewHolder target;

    public ExamListAdapter$ViewHolder_ViewBinding(ExamListAdapter.ViewHolder target, View source) {
        this.target = target;

        // Every lookup is required: a missing id or a view of another class makes the constructor
        // throw with the field named in the message, and no later field gets assigned.
        target.mItemExamListTvTitle = Utils.findRequiredViewAsType(source, R.id.item_examList_tv_title, "field 'mItemExamListTvTitle'", TextView.class);
        target.mItemExamListTime = Utils.findRequiredViewAsType(source, R.id.item_examList_time, "field 'mItemExamListTime'", TextView.class);
        target.mItemExamListTvTime = Utils.findRequiredViewAsType(source, R.id.item_examList_tv_time, "field 'mItemExamListTvTime'", TextView.class);
        target.mItemExamListEntryTime = Utils.findRequiredViewAsType(source, R.id.item_examList_entryTime, "field 'mItemExamListEntryTime'", TextView.class);
        target.mItemExamListTvEntryTime = Utils.findRequiredViewAsType(source, R.id.item_examList_tv_entryTime, "field 'mItemExamListTvEntryTime'", TextView.class);
        target.mItemExamListButton = Utils.findRequiredViewAsType(source, R.id.item_examList_button, "field 'mItemExamListButton'", TextView.class);
        target.mItemExamListLlTime = Utils.findRequiredViewAsType(source, R.id.item_examList_ll_time, "field 'mItemExamListLlTime'", LinearLayout.class);
        target.mItemExamListLlEntryTime = Utils.findRequiredViewAsType(source, R.id.item_examList_ll_entryTime, "field 'mItemExamListLlEntryTime'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ExamListAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields is what lets the null check above guard against a
        // second unbind.
        this.target = null;

        target.mItemExamListTvTitle = null;
        target.mItemExamListTime = null;
        target.mItemExamListTvTime = null;
        target.mItemExamListEntryTime = null;
        target.mItemExamListTvEntryTime = null;
        target.mItemExamListButton = null;
        target.mItemExamListLlTime = null;
        target.mItemExamListLlEntryTime = null;
    }
}

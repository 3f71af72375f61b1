/*
 * Connects VerifiedUserActivity's fields to the views in its layout and sends clicks on the next
 * and back buttons to onViewClicked through debouncing listeners. The constructor looks up the
 * views, and unbind clears those fields and listeners. unbind may be called only once.
 */
package com.zaldevex.movehelper.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldevex.movehelper.R;

public class VerifiedUserActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the bindings as already released.
     */
    private VerifiedUserActivity target;

    /**
     * Kept so unbind can remove the click listeners it installed.
     */
    private View nextView;
    private View backView;

    public VerifiedUserActivity_ViewBinding(final VerifiedUserActivity target, View source) {
        this.target = target;

        // Throws if the view is missing or has another type; the quoted text names the field in
        // that error.
        target.mVerifiedUserTvName = Utils.findRequiredViewAsType(source, R.id.verifiedUser_tv_name, "field 'mVerifiedUserTvName'", TextView.class);
        target.mVerifiedUserTvIdCard = Utils.findRequiredViewAsType(source, R.id.verifiedUser_tv_idCard, "field 'mVerifiedUserTvIdCard'", TextView.class);

        View  nextView = Utils.findRequiredView(source, R.id.verifiedUser_next, "field 'mVerifiedUserNext' and method 'onViewClicked'");
        target.mVerifiedUserNext = Utils.castView(nextView, R.id.verifiedUser_next, "field 'mVerifiedUserNext'", TextView.class);
        this.nextView = nextView;
        // ButterKnife's debouncing listener drops repeat taps that arrive before it is re-enabled,
        // so one burst of taps starts only one verification.
        nextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        View backView = Utils.findRequiredView(source, R.id.commonTitle_iv_back, "field 'mCommonTitleIvBack' and method 'onViewClicked'");
        target.mCommonTitleIvBack = Utils.castView(backView, R.id.commonTitle_iv_back, "field 'mCommonTitleIvBack'", ImageView.class);
        this.backView = backView;
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // The title view gets no listener; showUserInfo sets its text.
        target.mCommonTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.commonTitle_tv_title, "field 'mCommonTitleTvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        VerifiedUserActivity target = this.target;
        // A second unbind throws instead of clearing fields that are already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so any later call fails at the check above.
        this.target = null;

        target.mVerifiedUserTvName = null;
        target.mVerifiedUserTvIdCard = null;
        target.mVerifiedUserNext = null;
        target.mCommonTitleIvBack = null;
        target.mCommonTitleTvTitle = null;

        // Removing the listeners stops the views from holding callbacks that still reference the
        // activity.
        nextView.setOnClickListener(null);
        nextView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}

/*
 * Connects PersonalFragment to its inflated layout. The constructor looks up each required view by
 * id and stores it in the matching fragment field. For the ten clickable views it attaches a
 * debouncing listener that forwards to onViewClicked. Four of those views (schedule, personal
 * info, exam, wallet) get only a listener and no field. unbind reverses all of this by nulling the
 * fields and removing every listener, and it may run once per instance; PersonalFragment calls it
 * in onDestroyView.
 */
package com.zaldevex.movehelper.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zaldevex.movehelper.R;

public class PersonalFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; a null target marks the bindings as cleared.
     */
    private PersonalFragment target;

    /**
     * Clickable views kept only so unbind can remove their listeners.
     */
    private View viewHeadPic;
    private View viewAuthenticateStatus;
    private View viewRank;
    private View viewVersion;
    private View viewExam;
    private View viewLogout;
    private View viewPersonalInfo;
    private View viewRecommend;
    private View viewSchedule;
    private View viewWallet;

    public PersonalFragment_ViewBinding(final PersonalFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws, naming this field and method, if the layout lacks the id, so a
        // missing view fails at bind time instead of leaving a null field.
        view = Utils.findRequiredView(source, R.id.personal_sdv_headPic, "field 'mPersonalSdvHeadPic' and method 'onViewClicked'");
        // castView checks that the found view is a SimpleDraweeView before it is assigned.
        target.mPersonalSdvHeadPic = Utils.castView(view, R.id.personal_sdv_headPic, "field 'mPersonalSdvHeadPic'", SimpleDraweeView.class);
        viewHeadPic = view;
        // The debouncing listener ignores clicks that arrive before the previous click's re-enable
        // has run on the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener calls the same onViewClicked, which switches on the view id.
                target.onViewClicked(p0);
            }
        });
        // Display-only views are looked up and type-checked in one call and get no listener.
        target.mPersonalTvName = Utils.findRequiredViewAsType(source, R.id.personal_tv_name, "field 'mPersonalTvName'", TextView.class);
        target.mPersonalTvCompletedCount = Utils.findRequiredViewAsType(source, R.id.personal_tv_completedCount, "field 'mPersonalTvCompletedCount'", TextView.class);
        target.mPersonalTvEvaluateCount = Utils.findRequiredViewAsType(source, R.id.personal_tv_evaluateCount, "field 'mPersonalTvEvaluateCount'", TextView.class);
        target.mPersonalTvFiveStarCount = Utils.findRequiredViewAsType(source, R.id.personal_tv_fiveStarCount, "field 'mPersonalTvFiveStarCount'", TextView.class);
        target.mPersonalTvRank = Utils.findRequiredViewAsType(source, R.id.personal_tv_rank, "field 'mPersonalTvRank'", TextView.class);
        target.mPersonalTvIncome = Utils.findRequiredViewAsType(source, R.id.personal_tv_income, "field 'mPersonalTvIncome'", TextView.class);
        target.mPersonalTvVersion = Utils.findRequiredViewAsType(source, R.id.personal_tv_version, "field 'mPersonalTvVersion'", TextView.class);
        // The rank row is both a field, whose visibility bindUserInfo sets, and a click target.
        view = Utils.findRequiredView(source, R.id.personal_ll_rank, "field 'mPersonalLlRank' and method 'onViewClicked'");
        target.mPersonalLlRank = Utils.castView(view, R.id.personal_ll_rank, "field 'mPersonalLlRank'", LinearLayout.class);
        viewRank = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mPersonalTvWallet = Utils.findRequiredViewAsType(source, R.id.personal_tv_wallet, "field 'mPersonalTvWallet'", TextView.class);
        view = Utils.findRequiredView(source, R.id.personal_ll_version, "field 'mPersonalLlVersion' and method 'onViewClicked'");
        target.mPersonalLlVersion = Utils.castView(view, R.id.personal_ll_version, "field 'mPersonalLlVersion'", LinearLayout.class);
        viewVersion = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_logout, "field 'mPersonalLogout' and method 'onViewClicked'");
        target.mPersonalLogout = Utils.castView(view, R.id.personal_logout, "field 'mPersonalLogout'", TextView.class);
        viewLogout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mPersonalTvAuthenticateStatus = Utils.findRequiredViewAsType(source, R.id.personal_tv_authenticateStatus, "field 'mPersonalTvAuthenticateStatus'", TextView.class);
        view = Utils.findRequiredView(source, R.id.personal_ll_authenticateStatus, "field 'mPersonalLlAuthenticateStatus' and method 'onViewClicked'");
        target.mPersonalLlAuthenticateStatus = Utils.castView(view, R.id.personal_ll_authenticateStatus, "field 'mPersonalLlAuthenticateStatus'", LinearLayout.class);
        viewAuthenticateStatus = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_ll_recommend, "field 'mPersonalLlRecommend' and method 'onViewClicked'");
        target.mPersonalLlRecommend = Utils.castView(view, R.id.personal_ll_recommend, "field 'mPersonalLlRecommend'", LinearLayout.class);
        viewRecommend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // From here on the views have no field in the fragment; they are only click targets, so
        // the description names just the method.
        view = Utils.findRequiredView(source, R.id.personal_ll_schedule, "method 'onViewClicked'");
        viewSchedule = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.personal_ll_personalInfo, "method 'onViewClicked'");
        viewPersonalInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.personal_ll_exam, "method 'onViewClicked'");
        viewExam = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.personal_ll_wallet, "method 'onViewClicked'");
        viewWallet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local before this.target is nulled, so the fields below can still be
        // cleared.
        PersonalFragment target = this.target;
        // A second unbind call throws instead of passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fragment's fields drops its references to the destroyed layout's views; any
        // later access sees null.
        target.mPersonalSdvHeadPic = null;
        target.mPersonalTvName = null;
        target.mPersonalTvCompletedCount = null;
        target.mPersonalTvEvaluateCount = null;
        target.mPersonalTvFiveStarCount = null;
        target.mPersonalTvRank = null;
        target.mPersonalTvIncome = null;
        target.mPersonalTvVersion = null;
        target.mPersonalLlRank = null;
        target.mPersonalTvWallet = null;
        target.mPersonalLlVersion = null;
        target.mPersonalLogout = null;
        target.mPersonalTvAuthenticateStatus = null;
        target.mPersonalLlAuthenticateStatus = null;
        target.mPersonalLlRecommend = null;

        // Removing each listener drops the reference from the view back to the fragment through
        // the anonymous listener.
        viewHeadPic.setOnClickListener(null);
        viewHeadPic = null;
        viewRank.setOnClickListener(null);
        viewRank = null;
        viewVersion.setOnClickListener(null);
        viewVersion = null;
        viewLogout.setOnClickListener(null);
        viewLogout = null;
        viewAuthenticateStatus.setOnClickListener(null);
        viewAuthenticateStatus = null;
        viewRecommend.setOnClickListener(null);
        viewRecommend = null;
        viewSchedule.setOnClickListener(null);
        viewSchedule = null;
        viewPersonalInfo.setOnClickListener(null);
        viewPersonalInfo = null;
        viewExam.setOnClickListener(null);
        viewExam = null;
        viewWallet.setOnClickListener(null);
        viewWallet = null;
    }
}

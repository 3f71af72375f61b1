/*
 * Connects ResetPasswordActivity's fields and clicks to the inflated layout. The constructor finds
 * each required view in source and assigns it to the activity's field. The back icon and the
 * submit button also get debounced listeners that forward to onViewClicked. unbind can run only
 * once; a second call throws.
 */
package com.zaldevex.movehelper.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldevex.movehelper.R;

/**
 * Binds ResetPasswordActivity's views and click handlers; unbind() reverses all of it.
 */
public class ResetPasswordActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already released.
     */
    private ResetPasswordActivity target;

    private View backView;
    private View submitView;

    public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target, View source){
        this.target = target;
        View view;
        // findRequiredView throws with a message naming the field and method when the id is
        // absent, so a layout without it fails at bind time rather than on first use.
        view = Utils.findRequiredView(source,R.id.commonTitle_iv_back,"field 'mCommonTitleIvBack' and method 'onViewClicked'");
        target.mCommonTitleIvBack = Utils.castView(view, R.id.commonTitle_iv_back,"field 'mCommonTitleIvBack'",ImageView.class);
        // Clickable views are kept so that unbind() can detach their listeners later.
        backView = view;
        // DebouncingOnClickListener ignores quick repeat clicks, so a double tap does not call
        // onViewClicked twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views with no click handler are found and cast in one step.
        target.mCommonTitleTvTitle = Utils.findRequiredViewAsType(source,R.id.commonTitle_tv_title,"field 'mCommonTitleTvTitle'",TextView.class);
        target.mResetPwdEdtOldpwd = Utils.findRequiredViewAsType(source,R.id.resetPwd_edt_oldpwd,"field 'mResetPwdEdtOldpwd'",EditText.class);
        target.mResetPwdEdtNewpwd = Utils.findRequiredViewAsType(source,R.id.resetPwd_edt_newpwd,"field 'mResetPwdEdtNewpwd'",EditText.class);
        target.mResetPwdEdtNewpwdCopy = Utils.findRequiredViewAsType(source,R.id.resetPwd_edt_newpwd_copy,"field 'mResetPwdEdtNewpwdCopy'",EditText.class);
        view = Utils.findRequiredView(source,R.id.resetPwd_submit,"field 'mResetPwdSubmit' and method 'onViewClicked'");
        target.mResetPwdSubmit = Utils.castView(view, R.id.resetPwd_submit,"field 'mResetPwdSubmit'",TextView.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ResetPasswordActivity target = this.target;
        // A second unbind throws IllegalStateException instead of working on views that are
        // already null.
        if(target==null){
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so the check above catches any later call.
        this.target = null;

        target.mCommonTitleIvBack = null;
        target.mCommonTitleTvTitle = null;
        target.mResetPwdEdtOldpwd = null;
        target.mResetPwdEdtNewpwd = null;
        target.mResetPwdEdtNewpwdCopy = null;
        target.mResetPwdSubmit = null;

        // The anonymous listeners capture the activity, so removing them stops the views from
        // holding a reference back to it.
        this.backView.setOnClickListener(null);
        this.backView=null;
        this.submitView.setOnClickListener(null);
        this.submitView=null;
    }
}

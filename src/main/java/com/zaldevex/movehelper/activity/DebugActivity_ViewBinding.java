/*
 * Binds the eight display views of DebugActivity by id through ButterKnife in the constructor, and
 * sets them back to null in unbind(). No listeners are set, so unbind() only clears fields. The
 * target field also serves as the guard against a second unbind().
 */
package com.zaldevex.movehelper.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldevex.movehelper.R;

public class DebugActivity_ViewBinding implements Unbinder {
    private DebugActivity target;

    public DebugActivity_ViewBinding(DebugActivity target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException, naming the field from the quoted text, if the
        // id is missing from the inflated layout or the view is not of the given class.
        target.mDebugTvVersionName = Utils.findRequiredViewAsType(source, R.id.debug_tv_versionName, "field 'mDebugTvVersionName'", TextView.class);
        target.mDebugTvVersionCode = Utils.findRequiredViewAsType(source, R.id.debug_tv_versionCode, "field 'mDebugTvVersionCode'", TextView.class);
        target.mDebugTvPackageTime = Utils.findRequiredViewAsType(source, R.id.debug_tv_packageTime, "field 'mDebugTvPackageTime'", TextView.class);
        target.mDebugTvPhoneInfo = Utils.findRequiredViewAsType(source, R.id.debug_tv_phoneInfo, "field 'mDebugTvPhoneInfo'", TextView.class);
        target.mDebugTvNetWorkInfo = Utils.findRequiredViewAsType(source, R.id.debug_tv_netWorkInfo, "field 'mDebugTvNetWorkInfo'", TextView.class);
        target.mDebugTvTraceError = Utils.findRequiredViewAsType(source, R.id.debug_tv_traceError, "field 'mDebugTvTraceError'", TextView.class);
        target.mDebugLvTraceError = Utils.findRequiredViewAsType(source, R.id.debug_lv_traceError, "field 'mDebugLvTraceError'", ListView.class);
        target.mDebugTvPackageStatus = Utils.findRequiredViewAsType(source, R.id.debug_tv_packageStatus, "field 'mDebugTvPackageStatus'", TextView.class);
    }

    @Override
    public void unbind() {
        // Held in a local so the fields can still be cleared after this.target is nulled. A
        // repeated call then fails at the check instead of clearing again.
        DebugActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mDebugTvVersionName = null;
        target.mDebugTvVersionCode = null;
        target.mDebugTvPackageTime = null;
        target.mDebugTvPhoneInfo = null;
        target.mDebugTvNetWorkInfo = null;
        target.mDebugTvTraceError = null;
        target.mDebugLvTraceError = null;
        target.mDebugTvPackageStatus = null;
    }
}

/*
 * Builds and shows a one-button alert saying completion was reported and customer acceptance and
 * payment are pending; the button has no listener, so pressing it only closes the dialog. The
 * dialog is shown through VdsAgent.showDialog rather than dialog.show().
 */
package com.zaldevex.movehelper.widget;

import android.app.AlertDialog;
import android.content.Context;

import com.growingio.android.sdk.agent.VdsAgent;
import com.zaldevex.movehelper.R;

/**
 * 认证弹出框：工单已反馈完工，等待客户验收
 */
public class VerifyDialog {

    public static void show(Context context) {
        AlertDialog dialog = new AlertDialog.Builder(context, R.style.AlertDialogCustom)
                .setTitle("等待验收")
                .setMessage("已反馈完工，等待客户验收支付")
                .setPositiveButton("知道了", null)
                .create();
        VdsAgent.showDialog(dialog);
    }
}

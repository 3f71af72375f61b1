/*
 * Shows one order's income breakdown in a title-less dialog. The constructor inflates the layout
 * and caches its text views, and setOrderInfo fills them from an IncomeOrderInfoModel, so it works
 * only after construction and may be called again to refill the dialog before it is shown. The
 * close text is the only built-in action and just dismisses the dialog.
 */
package com.zaldevex.movehelper.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zaldevex.movehelper.R;
import com.zaldevex.movehelper.model.IncomeOrderInfoModel;

/**
 * 订单收入明细弹窗：地址、完成时间、总收入及各项费用
 */
public class IncomeDetailDialog extends Dialog {

    private TextView addressView;
    private TextView timeView;
    private TextView allAmountView;
    private TextView defaultAmountView;
    private TextView nightServiceAmountView;
    private TextView moveFloorsAmountView;
    private TextView overstepDistanceAmountView;
    private TextView goodsAmountView;
    private TextView modifyAmountView;

    public IncomeDetailDialog(Context context) {
        super(context);
        // Window features must be requested before setContentView; requesting them after content
        // is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_income_detail);
        addressView = (TextView) findViewById(R.id.incomeDetail_tv_address);
        timeView = (TextView) findViewById(R.id.incomeDetail_tv_time);
        allAmountView = (TextView) findViewById(R.id.incomeDetail_tv_allAmount);
        defaultAmountView = (TextView) findViewById(R.id.incomeDetail_tv_defaultAmount);
        nightServiceAmountView = (TextView) findViewById(R.id.incomeDetail_tv_nightServiceAmount);
        moveFloorsAmountView = (TextView) findViewById(R.id.incomeDetail_tv_moveFloorsAmount);
        overstepDistanceAmountView = (TextView) findViewById(R.id.incomeDetail_tv_overstepDistanceAmount);
        goodsAmountView = (TextView) findViewById(R.id.incomeDetail_tv_goodsAmount);
        modifyAmountView = (TextView) findViewById(R.id.incomeDetail_tv_modifyAmount);
        findViewById(R.id.incomeDetail_tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // The click is reported to VdsAgent before the dialog is dismissed.
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
    }

    /**
     * Values are joined as returned by the getters: route as start → end, time as date, a space,
     * then time, and each amount behind "¥". String concatenation turns a null getter result into
     * the text "null" rather than failing.
     */
    public void setOrderInfo(IncomeOrderInfoModel orderInfo) {
        addressView.setText(orderInfo.getStartAddress() + " → " + orderInfo.getEndAddress());
        timeView.setText(orderInfo.getPlanEndDateStr() + " " + orderInfo.getPlanEndTime());
        allAmountView.setText("¥" + orderInfo.getAllAmount());
        defaultAmountView.setText("¥" + orderInfo.getDefaultAmount());
        nightServiceAmountView.setText("¥" + orderInfo.getNightServiceAmount());
        moveFloorsAmountView.setText("¥" + orderInfo.getMoveFloorsAmount());
        overstepDistanceAmountView.setText("¥" + orderInfo.getOverstepDistanceAmount());
        goodsAmountView.setText("¥" + orderInfo.getGoodsAmount());
        modifyAmountView.setText("¥" + orderInfo.getModifyAmount());
    }
}

/*
 * Shows an order to be paid on someone else's behalf, read from the serializable "payForAnother"
 * intent extra: its number, the amount followed by the currency unit, and the customer's phone.
 * onCreate finds the views before initData fills them and wires the pay button to pay and the back
 * row to finish.
 */
package com.zaldevex.movehelper.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldevex.movehelper.R;
import com.zaldevex.movehelper.base.BaseActivity;
import com.zaldevex.movehelper.model.PayForAnother;

/**
 * 代支付界面
 */
public class PayForAnotherActivity extends BaseActivity {

    private PayForAnother order;

    private TextView orderNumText;
    private TextView moneyText;
    private TextView phoneText;
    private Button payButton;
    private RelativeLayout backLayout;

    private void initViews() {
        orderNumText = (TextView) findViewById(R.id.tv_order_num);
        moneyText = (TextView) findViewById(R.id.tv_need_money);
        phoneText = (TextView) findViewById(R.id.tv_call_customer);
        payButton = (Button) findViewById(R.id.btn_pay);
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
    }

    private void initData() {
        order = (PayForAnother) getIntent().getSerializableExtra("payForAnother");
        // Without the extra, the fields keep their layout text, but both buttons are still wired.
        if (order != null) {
            orderNumText.setText(order.getOrderNum());
            // The amount is joined with the unit text, so a value of 120 shows as "120 元".
            moneyText.setText(order.getNeedPay() + " 元");
            phoneText.setText(order.getCustomerPhone());
        }
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void pay() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_for_activity);
        // initViews must come first, because initData writes into the views it finds.
        initViews();
        initData();
    }
}

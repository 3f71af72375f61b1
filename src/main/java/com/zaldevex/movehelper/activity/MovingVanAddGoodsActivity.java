/*
 * Menu page for one order that opens MvServiceItemActivity in one of two modes. initViews reads
 * the orderId extra and routes the back icon and both rows to onClick, which switches on the view
 * id. The service row sends type "service_item" with orderId. The materiel row sends type
 * "materiel", orderId, and the orderState from its own launching intent.
 */
package com.zaldevex.movehelper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zaldevex.movehelper.R;
import com.zaldevex.movehelper.base.BaseActivity;

/** 搬家-添加物品页面 */
public class MovingVanAddGoodsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static reference to the page, assigned in onCreate; it points at the most recently created
     * instance.
     */
    public static MovingVanAddGoodsActivity instance = null;
    private MovingVanAddGoodsActivity context;
    private ImageView backButton;
    private RelativeLayout serviceItemLayout;
    private RelativeLayout materielLayout;
    private String orderId;

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        serviceItemLayout = (RelativeLayout) findViewById(R.id.rl_service_item);
        materielLayout = (RelativeLayout) findViewById(R.id.rl_materiel);
        // Read once here; both navigation paths forward this value, which is null if the extra was
        // absent.
        orderId = getIntent().getStringExtra("orderId");

        backButton.setOnClickListener(this);
        serviceItemLayout.setOnClickListener(this);
        materielLayout.setOnClickListener(this);
    }

    private void openServiceItem() {
        Intent i = new Intent(context, MvServiceItemActivity.class);
        i.putExtra("type", "service_item");
        i.putExtra("orderId", orderId);
        startActivity(i);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_service_item:
                openServiceItem();
                break;
            case R.id.rl_materiel:
                Intent i = new Intent(context, MvServiceItemActivity.class);
                // orderState is forwarded only in the materiel mode.
                String orderState = getIntent().getStringExtra("orderState");
                i.putExtra("type", "materiel");
                i.putExtra("orderId", orderId);
                i.putExtra("orderState", orderState);
                startActivity(i);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moving_van_add_goods);
        context = this;
        instance = this;

        // 初始化视图
        initViews();
    }
}

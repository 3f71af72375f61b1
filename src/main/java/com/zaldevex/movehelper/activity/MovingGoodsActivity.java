/*
 * Shows the service items of one order in a list and lets the user add or edit items only while
 * orderStatus equals 25. onCreate reads orderCode, orderStatus and uName from the launching intent
 * and the user id from PrefsUtil. loadGoods then posts orderCode and uid through
 * ApiService.listServiceItems, and GoodsLoadObserver sets a fresh GoodsAdapter holding the result
 * on the list. The add and edit screens are started with request code 101, and a RESULT_OK reply
 * with that code reloads the list.
 */
package com.zaldevex.movehelper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zaldevex.movehelper.R;
import com.zaldevex.movehelper.adapter.GoodsAdapter;
import com.zaldevex.movehelper.base.BaseActivity;
import com.zaldevex.movehelper.http.RequestParams;
import com.zaldevex.movehelper.http.RetrofitClient;
import com.zaldevex.movehelper.model.MvServiceItem;
import com.zaldevex.movehelper.net.ApiService;
import com.zaldevex.movehelper.net.ResponseTransformers;
import com.zaldevex.movehelper.util.PrefsUtil;
import com.zaldevex.movehelper.util.ToastUtil;

import java.util.List;
import java.util.Map;

public class MovingGoodsActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.movingGoods_iv_back)
    ImageView mMovingGoodsIvBack;
    @BindView(R.id.rl_add_goods)
    RelativeLayout mRlAddGoods;
    @BindView(R.id.lv_item)
    ListView mLvItem;

    /**
     * Stays null until the first successful load; each reload replaces it with a new adapter.
     */
    GoodsAdapter adapter;

    // 订单号
    private String orderCode;
    private int orderStatus;
    private String userName;

    private String uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movinggoods);
        ButterKnife.bind(this);
        context = this;
        orderCode = getIntent().getStringExtra("orderCode");
        // Defaults to -1 when the extra is absent, which never equals 25, so adding and editing
        // are refused.
        orderStatus = getIntent().getIntExtra("orderStatus", -1);
        userName = getIntent().getStringExtra("uName");
        uid = PrefsUtil.getUserId(this);

        bindListeners();

        loadGoods();
    }

    @Override
    public void onBackPressed() {
        // Leaving by the back key reports RESULT_OK, just as the back icon does, so the caller
        // receives the same result either way.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    private void bindListeners() {
        mLvItem.setOnItemClickListener(new MovingGoodsItemClickListener(this));
    }

    private void loadGoods() {
        Map<String, Object> params = RequestParams.buildCommonParams();
        params.put("orderCode", orderCode);
        params.put("uid", uid);

        RequestBody requestBody = RetrofitClient.buildRequestBody(params);
        ApiService retrofit = RetrofitClient.createRxService(ApiService.class);

        // The response is unwrapped by ResponseTransformers into a List of MvServiceItem before
        // reaching the observer.
        retrofit.listServiceItems(requestBody)
                .compose(ResponseTransformers.<List<MvServiceItem>>responseTransformer())
                .subscribe(new GoodsLoadObserver(this));
    }


    @Override
    @OnClick({R.id.movingGoods_iv_back, R.id.rl_add_goods})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch(view.getId()){
            case R.id.movingGoods_iv_back:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.rl_add_goods:
                onAddGoodsClick();
                break;
            default:
                break;
        }
    }

    private void onAddGoodsClick() {
        // Only status 25 allows opening the add screen; any other value, including the -1 default,
        // shows a refusal toast.
        if(orderStatus==25) {
            Intent intent = new Intent(context, MvServiceItemActivity.class);
            intent.putExtra("orderId", orderCode);
            startActivityForResult(intent, 101);
        } else {
            ToastUtil.showToast(context,"只有签到后完工前才允许修改");
        }
    }

    final void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<MvServiceItem> items = adapter.getItems();
        // A null item list or any status other than 25 leads to the same refusal toast as adding.
        if(items != null && orderStatus==25) {
            MvServiceItem serviceItem = items.get(position);
            Intent intent = new Intent(context, MvModifyServiceItemActivity.class);
            intent.putExtra("orderId", orderCode);
            intent.putExtra("uName", userName);
            intent.putExtra("loginCode", serviceItem.getLogicCode());
            intent.putExtra("imgUrl", serviceItem.getImgUrl());
            intent.putExtra("tvname", serviceItem.getBoughtItemName());
            // The unit price is divided by 100.0 and passed as text, for example 1250 becomes
            // "12.5" and 100 becomes "1.0".
            intent.putExtra("tvunit", ""+(serviceItem.getUnitPrice()/100.0));
            intent.putExtra("tvnum", ""+serviceItem.getActualBuyNumber());
            startActivityForResult(intent, 101);
        } else {
            ToastUtil.showToast(context,"只有签到后完工前才允许修改");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results from the add or edit screens with RESULT_OK trigger a reload; cancelled
        // screens leave the list as it is.
        if(resultCode == RESULT_OK && requestCode == 101){
            loadGoods();
        }
    }

    static class GoodsLoadObserver extends BaseActivity.LoadingObserver<List<MvServiceItem>> {
        final MovingGoodsActivity activity;

        GoodsLoadObserver(MovingGoodsActivity activity) {
            // The observer is an inner class of BaseActivity, so it is bound to the activity instance
            activity.super();
            this.activity = activity;
        }

        @Override
        public void onSuccess(List<MvServiceItem> serviceItems) {
            // A new adapter is created on every success rather than reusing the old one, so
            // previous items are discarded.
            activity.adapter = new GoodsAdapter(activity.context);
            activity.adapter.setItems(serviceItems);
            activity.mLvItem.setAdapter(activity.adapter);
        }
    }
}

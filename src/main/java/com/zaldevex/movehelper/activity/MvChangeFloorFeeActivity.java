/*
 * Lets a user change the floor-fee details of a moving order for the move-out and move-in
 * addresses, then submit them. onCreate builds the screen, and initData seeds the four elevator
 * and floor fields from the launching Intent and displays them. Tapping either address row opens a
 * bottom-sheet FloorFeeDialog whose listener overwrites that side's pair of fields. The commit
 * button posts all four values with the order code, uName and user id. On success the activity
 * returns RESULT_OK to its caller and finishes, and errors are shown as a toast.
 */
package com.zaldevex.movehelper.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import okhttp3.RequestBody;

import com.alibaba.fastjson.JSON;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zaldevex.movehelper.R;
import com.zaldevex.movehelper.base.BaseActivity;
import com.zaldevex.movehelper.http.ApiService;
import com.zaldevex.movehelper.http.RequestParams;
import com.zaldevex.movehelper.http.ResponseCallback;
import com.zaldevex.movehelper.http.RetrofitClient;
import com.zaldevex.movehelper.model.BaseResponse;
import com.zaldevex.movehelper.util.DesCrypto;
import com.zaldevex.movehelper.util.LogUtils;
import com.zaldevex.movehelper.util.PrefsUtil;
import com.zaldevex.movehelper.util.SystemUtil;
import com.zaldevex.movehelper.util.ToastUtil;
import com.zaldevex.movehelper.widget.FloorFeeDialog;

import retrofit2.Call;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 变更楼层费
 */

public class MvChangeFloorFeeActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvStartAddress;
    private TextView tvEndAddress;
    private RelativeLayout rlOut;
    private RelativeLayout rlIn;
    private Button btnCommit;
    private TextView tvOutFee;
    private TextView tvInFee;
    private EditText etRemark;
    private ImageView ivBack;

    /**
     * Used inside the anonymous callbacks, where this would refer to the callback object instead
     * of the activity.
     */
    private MvChangeFloorFeeActivity selfActivity;
    private ApiService presenter;
    Call<BaseResponse<String>> commitCall;
    private String orderId;
    private String userId;
    private String uName;
    private List
            <String> floorOptions = new ArrayList<>();
    private List<String> floorOptionsCopy = new ArrayList<>();
    /**
     * An elevator flag of 1 means there is an elevator and the floor count is held at 0. A flag of
     * 0 means no elevator, with the walk-up floor count in the matching floors field.
     */
    private int moveOutFloors;
    private int moveOutElevator;
    private int moveInFloors;
    private int moveInElevator;

    /**
     * Called by the move-out picker: floor 0 is treated as the elevator choice and any other value
     * as a walk-up floor count. For example, floor 3 sets moveOutElevator to 0 and moveOutFloors
     * to 3, and shows "无电梯，3层".
     */
    private class MoveOutFeeListener implements FloorFeeDialog.FloorFeeListener {

        @Override
        public void onFloorSelected(String floorDesc, int floor) {
            if (floor == 0) {
                moveOutElevator = 1;
                moveOutFloors = 0;
                tvOutFee.setText("有电梯，无楼层费");
            } else {
                moveOutElevator = 0;
                moveOutFloors = floor;
                tvOutFee.setText("无电梯，" + moveOutFloors + "层");
            }
        }
    }

    /**
     * Mirrors MoveOutFeeListener for the move-in side, writing only the moveIn fields and tvInFee.
     */
    private class MoveInFeeListener implements FloorFeeDialog.FloorFeeListener {

        @Override
        public void onFloorSelected(String floorDesc, int floor) {
            if (floor == 0) {
                moveInElevator = 1;
                moveInFloors = 0;
                tvInFee.setText("有电梯，无楼层费");
            } else {
                moveInElevator = 0;
                moveInFloors = floor;
                tvInFee.setText("无电梯，" + moveInFloors + "层");
            }
        }
    }

    /**
     * Must run before initData, which writes into tvOutFee, tvInFee and the two address views.
     */
    private void initViews() {
        etRemark = (EditText) findViewById(R.id.et_remark);
        btnCommit = (Button) findViewById(R.id.btn_commit);
        tvStartAddress = (TextView) findViewById(R.id.tv_start_address);
        tvEndAddress = (TextView) findViewById(R.id.tv_end_address);
        rlOut = (RelativeLayout) findViewById(R.id.rl_out);
        rlIn = (RelativeLayout) findViewById(R.id.rl_in);
        tvOutFee = (TextView) findViewById(R.id.tv_out_fee);
        tvInFee = (TextView) findViewById(R.id.tv_in_fee);
        ivBack = (ImageView) findViewById(R.id.iv_back);

        rlOut.setOnClickListener(this);
        rlIn.setOnClickListener(this);
        btnCommit.setOnClickListener(this);
        ivBack.setOnClickListener(this);
    }

    private void initData() {
        userId = PrefsUtil.getUserId(this);

        String startAddress = getIntent().getStringExtra("startAddress");
        String endAddress = getIntent().getStringExtra("endAddress");
        orderId = getIntent().getStringExtra("orderId");
        uName = getIntent().getStringExtra("uName");
        // Bundle.getInt returns 0 for an absent key. A missing elevator extra therefore reads as
        // "no elevator", and a missing floor count reads as 0.
        moveInElevator = getIntent().getExtras().getInt("moveInElevator");
        moveInFloors = getIntent().getExtras().getInt("moveInFloors");
        moveOutElevator = getIntent().getExtras().getInt("moveOutElevator");
        moveOutFloors = getIntent().getExtras().getInt("moveOutFloors");

        // Any nonzero elevator flag is shown as the elevator case; only 0 shows the floor count.
        if (0 == moveOutElevator) {
            tvOutFee.setText("无电梯，" + moveOutFloors + "层");
        } else {
            tvOutFee.setText("有电梯，无楼层费");
        }

        if (0 == moveInElevator) {
            tvInFee.setText("无电梯，" + moveInFloors + "层");
        } else {
            tvInFee.setText("有电梯，无楼层费");
        }

        //楼层标签
        floorOptions.add("有电梯无楼层费");
        floorOptionsCopy.add("有电梯无楼层费");
        // i runs from 1 to 8, which with the elevator entry gives nine labels in total.
        for (int i = 1; i < 9; i++) {
            floorOptions.add("无电梯住" + i + "层");
            floorOptionsCopy.add("无电梯住" + i + "层");
        }
        tvStartAddress.setText(startAddress);
        tvEndAddress.setText(endAddress);
    }

    /**
     * Sends whatever the four fields hold at tap time: the Intent's values unless a picker has
     * replaced them.
     */
    private void submitCommit() {
        Map<String, Object> map = RequestParams.buildCommonParams();
        map.put("moveOutElevator", moveOutElevator);
        map.put("moveOutFloors", moveOutFloors);

        map.put("moveInElevator", moveInElevator);
        map.put("moveInFloors", moveInFloors);
        // The orderId extra is sent to the server under the key orderCode.
        map.put("orderCode", orderId);
        map.put("uName", uName);

        map.put("uid", userId);
        LogUtils.log("setCommit", String.valueOf(JSON.toJSON(map)));
        DesCrypto.encrypt(JSON.toJSONString(map));
        SystemUtil.md5(JSON.toJSONString(map).getBytes());
        RequestBody body = RetrofitClient.buildRequestBody(map);
        // Stored so that onDestroy can cancel the request if the screen goes away first.
        commitCall = presenter.getFloors(body);
        commitCall.enqueue(new ResponseCallback<String>() {
            @Override
            public void onSuccess(String res) {
                super.onSuccess(res);
                hideLoading();
                Intent intent = new Intent();
                // The result Intent carries no data; the caller learns only that the change
                // succeeded.
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onError(String err) {
                super.onError(err);
                ToastUtil.showToast(selfActivity, err);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoading();
            }
        });
    }


    /**
     * Both pickers share floorOptions and differ only in their listener, so this one updates the
     * move-in fields. The window is made full width and content height, pinned to the bottom, and
     * given no decor padding and a white background.
     */
    private void showInFeePicker() {
        FloorFeeDialog dialog = new FloorFeeDialog(this, new MoveInFeeListener()
                , floorOptions, null);
        dialog.setCanceledOnTouchOutside(true);
        Window mWindow = dialog.getWindow();
        //取消边距
        View decorView = mWindow.getDecorView();
        decorView.setPadding(0, 0, 0, 0);

        // The attributes are edited on the existing window and written back through setAttributes,
        // so the new width and height take effect.
        final WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindow.setAttributes(lp);
        decorView.setBackgroundColor(Color.WHITE);
        mWindow.setGravity(Gravity.BOTTOM);
        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog((Dialog) dialog);
        }
        dialog.getTitleView().setText("楼层费");
    }

    /**
     * Same as showInFeePicker, but wired to MoveOutFeeListener so the selection updates the
     * move-out fields.
     */
    private void showOutFeePicker() {
        FloorFeeDialog dialog = new FloorFeeDialog(this, new MoveOutFeeListener()
                , floorOptions, null);
        dialog.setCanceledOnTouchOutside(true);
        Window mWindow = dialog.getWindow();
        //取消边距
        View decorView = mWindow.getDecorView();
        decorView.setPadding(0, 0, 0, 0);

        final WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindow.setAttributes(lp);
        decorView.setBackgroundColor(Color.WHITE);
        mWindow.setGravity(Gravity.BOTTOM);
        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog((Dialog) dialog);
        }
        dialog.getTitleView().setText("楼层费");
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before dispatching on the view id.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.rl_out: //出发地
                showOutFeePicker();
                break;
            case R.id.rl_in: //目的地
                showInFeePicker();
                break;
            case R.id.btn_commit: //提交
                submitCommit();
                break;
            case R.id.iv_back: //back
                // Leaves without submitting and without setting a result.
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mv_change_floor_fee);
        selfActivity = this;
        // presenter is set before initViews registers the listeners, so the commit button can
        // always reach it.
        presenter = getApiService(ApiService.class);
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when the user never submitted.
        if (commitCall != null) {
            commitCall.cancel();
        }
    }
}

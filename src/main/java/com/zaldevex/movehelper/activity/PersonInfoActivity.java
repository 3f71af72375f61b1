/*
 * Shows the signed-in mover's profile. onCreate binds the views first, then loadMoverInfo sends
 * the stored user id in an API request, and the callback fills the text fields, note, head image
 * and sex label from the returned MoverInfo. A loading indicator is shown when the request starts
 * and hidden in the callback's onFinish. The pending call is kept in a field so onDestroy can
 * cancel it. A row opens ResetPasswordActivity and the back bar finishes the screen.
 */
package com.zaldevex.movehelper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import okhttp3.RequestBody;
import retrofit2.Call;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zaldevex.movehelper.R;
import com.zaldevex.movehelper.base.BaseActivity;
import com.zaldevex.movehelper.http.ApiService;
import com.zaldevex.movehelper.http.RequestParams;
import com.zaldevex.movehelper.http.ResponseCallback;
import com.zaldevex.movehelper.http.RetrofitClient;
import com.zaldevex.movehelper.model.BaseResponse;
import com.zaldevex.movehelper.model.MoverInfo;
import com.zaldevex.movehelper.util.FrescoUtil;
import com.zaldevex.movehelper.util.PrefsUtil;
import com.zaldevex.movehelper.util.SystemUtil;
import com.zaldevex.movehelper.util.ToastUtil;

import java.util.Map;

public class PersonInfoActivity extends BaseActivity {

    private TextView cityView;
    private TextView nameView;
    private TextView sexView;
    private TextView nativePlaceView;
    private TextView carCodeView;
    private TextView staffPhoneView;
    private TextView movePhoneView;
    private TextView initialPlaceView;
    private TextView noteView;
    private ApiService moverService;
    private RelativeLayout backLayout;
    /**
     * Held so onDestroy can cancel the in-flight profile request.
     */
    private Call<BaseResponse<MoverInfo>> moverInfoRequest;
    private SimpleDraweeView headImageView;
    private TextView entryTimeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info);
        // context is inherited from BaseActivity and must be set before loadMoverInfo, which
        // passes it to the network check, the prefs lookup and the toasts.
        context=this;
        // Views must be bound before loading, because loadMoverInfo sets a listener on backLayout
        // straight away and the callback writes into these views.
        initViews();
        loadMoverInfo();
    }


    /**
     * 加载师傅信息
     */
    private void loadMoverInfo() {
        // When offline only a toast is shown; the method carries on and still sends the request.
        if(!SystemUtil.isNetworkConnected(context)){
            ToastUtil.showToast(context,"网络请求失败，请检查网络连接");
        }

        // define param
        moverService =getService(ApiService.class);
        String userId = PrefsUtil.getUserId(context);
        // The map starts from the common parameters and gets the user id under the key uid before
        // it becomes the request body.
        Map<String, Object> params = RequestParams.buildCommonParams();
        params.put("uid",userId);
        RequestBody body = RetrofitClient.buildRequestBody(params);

        // call api
        moverInfoRequest = moverService.getUserInfoDetail(body);
        // Paired with hideLoading in the callback's onFinish.
        showLoading();
        moverInfoRequest.enqueue(new ResponseCallback<MoverInfo>() {
            @Override
            public void onSuccess(MoverInfo value) {
                // 2.显示到界面
                showMoverInfo(value);
            }

            @Override
            public void onError(String message) {
                // The callback's error text is shown as given; the fields keep the values their
                // layout sets.
                ToastUtil.showToast(context,message);
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // VdsAgent.onClick hands the click to the GrowingIO instrumentation before the
                // screen closes.
                VdsAgent.onClick(this, v);
                finish();
            }
        });
    }

    /**
     * 1.显示师傅信息
     */
    private void showMoverInfo(MoverInfo moverInfo) {
        cityView.setText(moverInfo.getCityName());
        nameView.setText(moverInfo.getUserName());
        nativePlaceView.setText(moverInfo.getNativePlace());
        carCodeView.setText(moverInfo.getPlateNumber());
        staffPhoneView.setText(moverInfo.getUserPhone());
        movePhoneView.setText(moverInfo.getSchedulePhone());
        initialPlaceView.setText(moverInfo.getInitialPosition());
        // TextUtils.isEmpty treats both null and "" as empty, so either shows the placeholder in
        // grey (0xFF807F7F); a real remark is shown in near-black (0xFF111111).
        if(TextUtils.isEmpty(moverInfo.getRemark())){
            noteView.setText("暂无备注");
            noteView.setTextColor(0xFF807F7F);
        }else{
            noteView.setText(moverInfo.getRemark());
            noteView.setTextColor(0xFF111111);
        }
        // The head image is only loaded when a path is present; otherwise the drawee keeps what
        // its layout sets.
        if(!TextUtils.isEmpty(moverInfo.getHeadPhonePath())){
            headImageView.setController(FrescoUtil.buildDraweeController(moverInfo.getHeadPhonePath()));
        }
        final int sex = moverInfo.getSex();
        // Sex code 1 maps to the male label and 2 to the female label; any other value, such as 0,
        // gets the unknown label.
        if (sex == 1) {
            sexView.setText("男");
        } else if (sex == 2){
            sexView.setText("女");
        } else{
            sexView.setText("未知");
        }
        entryTimeView.setText(moverInfo.getEntryTime());
    }

    private void initViews() {
        cityView = (TextView) this.findViewById(R.id.tv_city);
        nameView = (TextView) this.findViewById(R.id.tv_name);
        sexView = (TextView) this.findViewById(R.id.tv_sex);
        nativePlaceView = (TextView) this.findViewById(R.id.tv_native);
        carCodeView = (TextView) this.findViewById(R.id.tv_car_code);
        staffPhoneView = (TextView) this.findViewById(R.id.tv_staff_phone);
        movePhoneView = (TextView) this.findViewById(R.id.tv_move_phone);
        initialPlaceView = (TextView) this.findViewById(R.id.tv_initial_place);
        noteView = (TextView) this.findViewById(R.id.tv_note);
        backLayout = (RelativeLayout) this.findViewById(R.id.rl_back);
        headImageView = (SimpleDraweeView) findViewById(R.id.iv_my_head);
        entryTimeView = (TextView) findViewById(R.id.tv_in_work);
        //重置密码功能
        findViewById(R.id.personalInfo_rl_resetpwd).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                startActivity(new Intent(context,ResetPasswordActivity.class));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers destruction before loadMoverInfo assigned the call.
        if (moverInfoRequest != null) {
            moverInfoRequest.cancel();
        }
    }
}

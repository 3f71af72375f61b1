/*
 * Lets a user reschedule a moving order's visit start time and predicted end time, then submit the
 * change. initData reads the current times from the launching Intent, shows them, and requests the
 * selectable days, hours and minutes from the server. The two pickers index into those shared
 * lists, and choosing a start also recomputes the end as the start plus hourOffset hours on the
 * same day. The commit button refuses an end before the start, then fetches the server clock to
 * refuse a start already in the past. Only then does it post planStartTime and planEndTime, and on
 * success it returns RESULT_OK and finishes.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import okhttp3.RequestBody;

import com.alibaba.fastjson.JSON;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zaldevex.movehelper.R;
import com.zaldevex.movehelper.base.AppConstants;
import com.zaldevex.movehelper.base.BaseActivity;
import com.zaldevex.movehelper.http.ApiService;
import com.zaldevex.movehelper.http.BasicResponseCallback;
import com.zaldevex.movehelper.http.RequestParams;
import com.zaldevex.movehelper.http.ResponseCallback;
import com.zaldevex.movehelper.http.RetrofitClient;
import com.zaldevex.movehelper.model.AppointmentTime;
import com.zaldevex.movehelper.model.BaseResponse;
import com.zaldevex.movehelper.model.Day;
import com.zaldevex.movehelper.net.ResponseTransformers;
import com.zaldevex.movehelper.util.DateUtil;
import com.zaldevex.movehelper.util.LogUtils;
import com.zaldevex.movehelper.util.PrefsUtil;
import com.zaldevex.movehelper.util.ToastUtil;
import com.zaldevex.movehelper.widget.AppointmentTimeDialog;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 变更预约时间
 */

public class MvChangeTimeActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvAppointmentTime;
    private TextView tvPredictEndTime;
    private ImageView ivBack;
    private RelativeLayout rlAppointmentTime;
    private RelativeLayout rlPredictEndTime;
    private Button btnCommit;
    private RelativeLayout rlMyDate; //我的档期

    private MvChangeTimeActivity selfActivity;
    private ApiService presenter;
    Call<BaseResponse<String>> commitCall;
    private String orderId;
    private String uName;
    private String userId;

    /**
     * Holds the last server response; the three lists below are taken from it.
     */
    AppointmentTime appointmentTime; //预约上门时间
    /**
     * Shared with both dialogs, which report positions in these lists rather than the values
     * themselves.
     */
    List<Day> dayList = new ArrayList<>();
    List<String> hourList = new ArrayList<>();
    List<String> minuteList = new ArrayList<>();

    /**
     * Timestamps sent as planStartTime and planEndTime; each is -1 if the Intent lacked it.
     */
    private long moveStartTime;
    private long predictEndTime;

    /**
     * String forms kept in step with the two timestamps; the pickers use them as their initial
     * selection.
     */
    private String moveStartDate;
    private String moveStartClock;
    private String predictEndDate; //yyyy-MM-dd
    private String predictEndClock; //HH:mm
    Call<BaseResponse<AppointmentTime>> appointmentCall;

    /**
     * Number of hours added to a chosen start to derive the predicted end; initData may lower it
     * to 2.
     */
    private int hourOffset = 3;

    /**
     * Only the hour is shifted and the minutes are copied unchanged. With an offset of 3, "06:30"
     * gives hour 9, padded to "09:30". "22:00" gives 25, which would cross midnight, so the end is
     * capped at "23:45" on the same day. Sets predictEndClock but not predictEndDate, which the
     * caller must set.
     */
    private void showPredictEnd(String showDay, String moveStartClock) {
        // Expects "HH:mm"; a string without a colon would throw on array[1].
        String array[] = moveStartClock.split(":");
        String h = array[0]; //小时
        String m = array[1];

        int hour = Integer.parseInt(h);
        //预计结束时间
        int predH = hour + hourOffset;
        String endH = "";
        String endM = "";
        if (predH < 24) {
            if (predH < 10) {
                endH = "0" + predH;
            } else {
                endH = predH + "";
            }
            endM = m;
            tvPredictEndTime.setText(showDay + "  " + endH + ":" + m);
            predictEndClock = endH + ":" + endM;
        } else {
            tvPredictEndTime.setText(showDay + "  23:45");
            predictEndClock = "23:45";
        }
    }

    private void initViews() {
        btnCommit = (Button) findViewById(R.id.btn_commit);
        rlAppointmentTime = (RelativeLayout) findViewById(R.id.rl_appointment_time);
        tvAppointmentTime = (TextView) findViewById(R.id.tv_appointment_time_content);

        rlPredictEndTime = (RelativeLayout) findViewById(R.id.rl_predict_end_time);
        tvPredictEndTime = (TextView) findViewById(R.id.tv_predict_end_time_content);
        rlMyDate = (RelativeLayout) findViewById(R.id.rl_my_date);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        rlAppointmentTime.setOnClickListener(this);
        rlPredictEndTime.setOnClickListener(this);
        rlMyDate.setOnClickListener(this);
        btnCommit.setOnClickListener(this);
        ivBack.setOnClickListener(this);
    }

    private void initData() {
        String productCode = getIntent().getStringExtra("productCode"); //产品编码
        // One specific product code gets a 2-hour offset instead of the default 3.
        if ("8a908eb161d66afc0161fa59fd210009".equals(productCode)) {
            hourOffset = 2;
        }

        showLoading();
        userId = PrefsUtil.getUserId(this);
        orderId = getIntent().getStringExtra("orderId");
        uName = getIntent().getStringExtra("uName");
        // A missing extra becomes -1, which is still formatted and shown.
        moveStartTime = getIntent().getLongExtra("moveStartTime", -1);
        predictEndTime = getIntent().getLongExtra("moveEndTime", -1);
            // Runs asynchronously, so dayList, hourList and minuteList stay empty until the
            // response arrives.
            loadAppointmentTime();
            tvAppointmentTime.setText(DateUtil.formatWithPattern(moveStartTime, "MM月dd日(E) HH:mm"));
            tvPredictEndTime.setText(DateUtil.formatWithPattern(predictEndTime, "MM月dd日(E) HH:mm"));
            moveStartDate = DateUtil.formatWithPattern(moveStartTime, "yyyy-MM-dd");
            moveStartClock = DateUtil.formatWithPattern(moveStartTime, "HH:mm");
            predictEndDate = DateUtil.formatWithPattern(predictEndTime, "yyyy-MM-dd");
            predictEndClock = DateUtil.formatWithPattern(predictEndTime, "HH:mm");
    }

    private void loadAppointmentTime() {
        Map<String, Object> map = RequestParams.buildCommonParams();
        map.put("uid", userId);
        RequestBody body = RetrofitClient.buildRequestBody(map);
        com.zaldevex.movehelper.net.ApiService rxService = RetrofitClient.createRxService(com.zaldevex.movehelper.net.ApiService.class);
        rxService.listAppointmentTimes(body)
                .compose(ResponseTransformers.<AppointmentTime>responseTransformer())
                .subscribe(new LoadingObserver<AppointmentTime>() {
                    @Override
                    public void onNext(AppointmentTime at) {
                        setAppointmentTime(at);
                    }

                    void setAppointmentTime(AppointmentTime at) {
                        appointmentTime = at;
                        //日期串、时间串、分串
                        dayList.addAll(at.getDayList());
                        hourList = at.getHourList();
                        minuteList = at.getMinuteList();
                    }
                });
    }

    /**
     * Posts the two timestamps with the order code, uName and uid. Called only after the
     * server-clock check in onClick passes.
     */
    private void commitTimes() {
        Map<String, Object> map = RequestParams.buildCommonParams();
        map.put("planStartTime", moveStartTime);
        map.put("planEndTime", predictEndTime);
        map.put("orderCode", orderId);
        map.put("uName", uName);

        map.put("uid", userId);
        LogUtils.log("setCommit", String.valueOf(JSON.toJSON(map)));
        RequestBody body = RetrofitClient.buildRequestBody(map);
        commitCall = presenter.updateServiceTime(body);
        commitCall.enqueue(new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                // Clears the loading indicator shown in onClick before finishing.
                hideLoading();
                Intent intent = new Intent();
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
     * Handles a new start selection and moves the predicted end along with it.
     */
    private class AppointmentTimeListener implements AppointmentTimeDialog.OnTimeSelectedListener {

        @Override
        public void onTimeSelected(String showMessage, int dayIndex, int hourIndex, int minuteIndex) {
            tvAppointmentTime.setText(showMessage);
            Day oneDay = dayList.get(dayIndex);

            String hour = hourList.get(hourIndex);
            String minute = minuteList.get(minuteIndex);

            moveStartDate = oneDay.getDay();
            // The end is forced onto the start day before showPredictEnd sets predictEndClock.
            predictEndDate = moveStartDate;
            moveStartClock = hour + ":" + minute;
            showPredictEnd(oneDay.getShowDay(), moveStartClock);

            // Parsing must follow showPredictEnd, because predictEndTime is built from the
            // predictEndClock it has just set. For example, with an offset of 3, picking 10:15
            // yields a start of 10:15:00 and an end of 13:15:00 on the same day.
            moveStartTime = DateUtil.parseWithPattern(moveStartDate
                    + " " + moveStartClock + ":00", "yyyy-MM-dd HH:mm:ss");
            predictEndTime = DateUtil.parseWithPattern(moveStartDate
                    + " " + predictEndClock + ":00", "yyyy-MM-dd HH:mm:ss");
        }
    }

    /**
     * Changes only the end and leaves the start fields as they are, so the end may fall on a
     * different day from the start.
     */
    private class PredictEndTimeListener implements AppointmentTimeDialog.OnTimeSelectedListener {

        @Override
        public void onTimeSelected(String showMessage, int dayIndex, int hourIndex, int minuteIndex) {
            tvPredictEndTime.setText(showMessage);
            String hour = hourList.get(hourIndex);
            String minute = minuteList.get(minuteIndex);
            Day oneDay = dayList.get(dayIndex);

            predictEndDate = oneDay.getDay();
            predictEndClock = hour + ":" + minute;
            predictEndTime = DateUtil.parseWithPattern(predictEndDate
                    + " " + hour + ":" + minute + ":00", "yyyy-MM-dd HH:mm:ss");
        }
    }

    /**
     * Opens preselected on the current start date and clock; the window layout matches
     * showPredictEndPicker.
     */
    private void showAppointmentPicker() {
        AppointmentTimeDialog dialog = new AppointmentTimeDialog(selfActivity,
                new AppointmentTimeListener()
                , "预约上门时间", moveStartDate, moveStartClock, dayList, hourList, minuteList);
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
            return;
        }
        VdsAgent.showDialog((Dialog) dialog);
    }

    private void showPredictEndPicker() {
        // Opens preselected on the current end date and clock, and writes the choice back through
        // PredictEndTimeListener.
        AppointmentTimeDialog dialog = new AppointmentTimeDialog(selfActivity,
                new PredictEndTimeListener()
                , "预计结束时间", predictEndDate, predictEndClock, dayList, hourList, minuteList);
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
            return;
        }
        VdsAgent.showDialog((Dialog) dialog);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.rl_appointment_time: //预约上门时间
                showAppointmentPicker();
                break;
            case R.id.rl_predict_end_time: //预计结束时间
                showPredictEndPicker();
                break;
            case R.id.rl_my_date: //我的档期
                // Opens the schedule screen without waiting for a result.
                Intent intentDate = new Intent(selfActivity, ScheduleManageActivity.class);
                startActivity(intentDate);
                break;
            case R.id.btn_commit: //提交时间
                final long diff = predictEndTime - moveStartTime;
                final long diffMinutes = diff / (1000 * 60);
                // Equal start and end times pass; only an end strictly earlier than the start is
                // refused.
                if (predictEndTime < moveStartTime) {
                    ToastUtil.showToast(selfActivity, "预计结束时间不能小于预约上门时间");
                    return;
                }
                //和服务器时间比较
                showLoading();
                // A separate Retrofit instance, pointed at AppConstants.readBaseUrl with Gson
                // conversion, serves only this clock request.
                ApiService request = new Retrofit.Builder()
                        .baseUrl(AppConstants.readBaseUrl).addConverterFactory(GsonConverterFactory.create()).build().create(ApiService.class);

                request.getClock().enqueue(new BasicResponseCallback<Long>() {
                    @Override
                    public void onSuccess(Long data) {
                        final long currentTime = data;
                        // Compares against the server's clock rather than the device's; a start
                        // earlier than the server time is refused.
                        if (moveStartTime < currentTime) {
                            hideLoading();
                            ToastUtil.showToast(selfActivity, "预约上门时间不能小于当前时间");
                            return;
                        }
                        // The loading indicator stays visible here; commitTimes' callbacks hide
                        // it.
                        commitTimes();
                    }

                    @Override
                    public void onError(String err) {
                        super.onError(err);
                        hideLoading();
                        ToastUtil.showToast(selfActivity, "请稍后再试");
                    }
                });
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
        setContentView(R.layout.activity_mv_change_time);
        // Set before initViews and initData so the callbacks can reach the activity through
        // selfActivity.
        selfActivity = this;
        presenter = getApiService(ApiService.class);
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (appointmentCall != null) {
            appointmentCall.cancel();
        }
    }
}

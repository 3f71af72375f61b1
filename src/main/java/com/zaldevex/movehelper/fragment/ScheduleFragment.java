/*
 * Loads the events between startTime and endTime and shows them in a ScheduleView, with a progress
 * bar while loading. Three flags gate loading: the view must exist, the fragment must be visible,
 * and data must still be pending. onCreateView, onResume and setUserVisibleHint each try to load,
 * so the request runs once per view, started by whichever of them completes those conditions.
 * onDestroyView resets the flags so a rebuilt view loads again, and onDestroy cancels the last
 * call if it is still running.
 */
package com.zaldevex.movehelper.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import okhttp3.RequestBody;

import com.alibaba.fastjson.JSON;
import com.zaldevex.movehelper.R;
import com.zaldevex.movehelper.base.BaseFragment;
import com.zaldevex.movehelper.http.ApiService;
import com.zaldevex.movehelper.http.RequestParams;
import com.zaldevex.movehelper.http.ResponseCallback;
import com.zaldevex.movehelper.http.RetrofitClient;
import com.zaldevex.movehelper.model.BaseResponse;
import com.zaldevex.movehelper.model.WeekViewEvent;
import com.zaldevex.movehelper.util.DateUtil;
import com.zaldevex.movehelper.util.DesCrypto;
import com.zaldevex.movehelper.util.LogUtils;
import com.zaldevex.movehelper.util.PrefsUtil;
import com.zaldevex.movehelper.util.SystemUtil;
import com.zaldevex.movehelper.util.ToastUtil;
import com.zaldevex.movehelper.widget.ScheduleView;

import retrofit2.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScheduleFragment extends BaseFragment {

    private ScheduleView scheduleView;
    /**
     * Range bounds, set through the setters before the fragment is shown; they are logged and sent
     * unchanged.
     */
    long startTime;
    long endTime;
    private ApiService scheduleService;
    private Context activity;
    private Call<BaseResponse<List<WeekViewEvent>>> eventCall;
    private ProgressBar progressBar;
    /**
     * True until a request starts for the current view. A failed request does not set it back, so
     * nothing is retried until the view is rebuilt.
     */
    boolean dataPending = true;
    /**
     * Tracks the latest setUserVisibleHint value.
     */
    boolean visibleToUser = false;


    /**
     * Logs the range and hands it to fetchMoveData, which makes the actual call.
     */
    private void requestEvents() {
        Map<String, Object> params = new HashMap<>();
        LogUtils.log("ScheduleFragment", "getEventData: startTime:" + DateUtil.formatDateTimeSeconds(startTime) +
                ",endTime: " + DateUtil.formatDateTimeSeconds(endTime));
        params.put("uid", PrefsUtil.getUserId(activity));
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        fetchMoveData(startTime, endTime);
    }

    private boolean viewCreated = false;

    private void tryRequestEvents() {
        if (viewCreated && visibleToUser) {
            // Cleared after requestEvents so that later resumes or visibility changes do not
            // reload the same range.
            if (dataPending) {
                requestEvents();
                dataPending = false;
            }
        }
    }

    private void fetchMoveData(long startTime, long endTime) {
        // The request body carries the user id and both bounds, as built by buildTimeRangeParams.
        Map<String, Object> requestParams = RequestParams.buildTimeRangeParams(PrefsUtil.getUserId(getActivity()), startTime, endTime);
        LogUtils.log("getMoveData", String.valueOf(JSON.toJSON(requestParams)));

        DesCrypto.encrypt(JSON.toJSONString(requestParams));
        SystemUtil.md5(JSON.toJSONString(requestParams).getBytes());

        RequestBody body = RetrofitClient.buildRequestBody(requestParams);
        // Only the newest call is kept, and that is the one onDestroy can cancel.
        eventCall = scheduleService.listTransactions(body);
        eventCall.enqueue(new ResponseCallback<List<WeekViewEvent>>() {
            @Override
            public void onError(String error) {
                progressBar.setVisibility(View.GONE);
                ToastUtil.showToast(activity, error);
            }

            @Override
            public void onSuccess(List<WeekViewEvent> data) {
                // A null or empty reply still sets an empty list, so the view shows no events
                // instead of stale ones.
                if (data != null && data.size() > 0) {
                    scheduleView.setEventList(data);
                } else {
                    scheduleView.setEventList(new ArrayList<>());
                }
                progressBar.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.item_calendar_2, null);
        scheduleService = getService(ApiService.class);
        progressBar = (ProgressBar) layout.findViewById(R.id.progressBar);
        scheduleView = (ScheduleView) layout.findViewById(R.id.scheduleView);
        // Hidden at first; refreshOnVisible shows it when a load is due.
        progressBar.setVisibility(View.GONE);
        viewCreated = true;
        tryRequestEvents();
        return layout;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public void onAttach(Activity ac) {
        super.onAttach(ac);
        // Kept for the user id lookup and for the toast in the error callback.
        activity = ac;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }


    protected void refreshOnVisible() {
        // Also requires the view because progressBar is assigned only in onCreateView.
        if (dataPending && viewCreated) {
            progressBar.setVisibility(View.VISIBLE);
            tryRequestEvents();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        visibleToUser = false;
        dataPending = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        tryRequestEvents();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            visibleToUser = true;
            refreshOnVisible();
        } else {
            visibleToUser = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (eventCall != null) {
            eventCall.cancel();
        }
    }
}

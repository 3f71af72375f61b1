/*
 * Shows a pager of seven day schedules with a matching row of day tabs. onCreate binds the views,
 * wraps the seven tab layouts in weak references, hooks up the pager and tab listeners, then
 * requests the server time. When the answer arrives, dayTimestamps gets one timestamp per day from
 * the server time, the first tab is selected, and setupViewPager builds one ScheduleFragment per
 * day bounded by local midnight of the server date. Tab clicks and page swipes both go through
 * selectDay, which restyles the tabs and moves the pager.
 */
package com.zaldevex.movehelper.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import okhttp3.RequestBody;

import com.alibaba.fastjson.JSON;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zaldevex.movehelper.R;
import com.zaldevex.movehelper.base.BaseActivity;
import com.zaldevex.movehelper.fragment.ScheduleFragment;
import com.zaldevex.movehelper.http.ApiService;
import com.zaldevex.movehelper.http.RequestParams;
import com.zaldevex.movehelper.http.ResponseCallback;
import com.zaldevex.movehelper.http.RetrofitClient;
import com.zaldevex.movehelper.model.BaseResponse;
import com.zaldevex.movehelper.model.CurrentTime;
import com.zaldevex.movehelper.util.DateUtil;
import com.zaldevex.movehelper.util.DesCrypto;
import com.zaldevex.movehelper.util.PrefsUtil;
import com.zaldevex.movehelper.util.SystemUtil;

import retrofit2.Call;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ScheduleManageActivity extends BaseActivity implements View.OnClickListener {


    private ViewPager viewPager;
    private RelativeLayout backLayout;
    private LinearLayout titleLayout, selectedDayLayout;

    private ApiService timeService;
    private Call<BaseResponse<CurrentTime>> serverTimeRequest;

    /**
     * Local midnight, in ms, of the day holding serverTime, from computeFirstDayStart; -1 if
     * parsing fails.
     */
    private long firstDayStart;
    /**
     * Server clock in ms; stays 0 unless the response carries a positive time.
     */
    private long serverTime;
    /**
     * Seven entries, where index i equals serverTime plus i days; empty until the time request
     * succeeds.
     */
    List<Long> dayTimestamps;
    /**
     * 周的顺序 从左到右进行设置:今天,明天,后天...
     */
    List<WeakReference<View>> dayViews;

    /**
     * Pages are fixed: getItem(position) returns the fragment at that index and getCount() the list
     * size, which is 7 once built.
     */
    class ScheduleFragmentAdapter extends FragmentPagerAdapter {
        /**
         * Its order is the page order, so index 0 is today's page.
         */
        List<Fragment> fragments;

        public ScheduleFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * The id is looked up only inside the title bar.
     */
    private LinearLayout findDayLayout(int id) {
        return (LinearLayout) (titleLayout.findViewById(id));
    }

    /**
     * The callback is what fills dayTimestamps, selects today and builds the pager, so no day tab
     * or page content exists until the server answers.
     */
    private void loadServerTime() {
        // define params
        String userCode = PrefsUtil.getUserId(this);
        Map<String,Object> params = RequestParams.buildCommonParams();
        params.put("uid", userCode);

        DesCrypto.encrypt(JSON.toJSONString(params));
        SystemUtil.md5(JSON.toJSONString(params).getBytes());

        RequestBody body = RetrofitClient.buildRequestBody(params);

        // timeService must already be set; onCreate assigns it before calling this method.
        serverTimeRequest = timeService.getSystemTime(body);
        serverTimeRequest.enqueue(new ResponseCallback<CurrentTime>() {
            @Override
            public void onSuccess(CurrentTime value) {
                // A zero or negative time is ignored, leaving serverTime at its previous value,
                // which is 0 on the first load.
                if(value.getServerTime() > 0){
                    serverTime = value.getServerTime();
                }
                // 一周的时间戳
                for(int i=0; i<7; i++){
                    // Day i is serverTime + i × 86,400,000 ms; for i = 2 that is serverTime +
                    // 172,800,000, two days later at the same clock time.
                    dayTimestamps.add(serverTime + i * 86400000L);
                    // selectDay is what writes a tab's week and date labels, so selecting each tab
                    // as its timestamp is added fills every label.
                    selectDay(i);
                }
                // After the loop the last tab is highlighted, so this moves the highlight and the
                // pager back to today.
                selectDay(0);
                // Must run before setupViewPager, which reads firstDayStart for every page bound.
                firstDayStart = computeFirstDayStart();
                setupViewPager();
            }
        });

    }

    private void initDayViews() {
        dayViews = new ArrayList<WeakReference<View>>();
        WeakReference<View> day1 = new WeakReference<View>((LinearLayout) (findViewById(R.id.schdule_day_first)));
        WeakReference<View> day2 = new WeakReference<View>((LinearLayout) (findViewById(R.id.schdule_day_second)));
        WeakReference<View> day3 = new WeakReference<View>((LinearLayout) (findViewById(R.id.schdule_day_third)));
        WeakReference<View> day4 = new WeakReference<View>((LinearLayout) (findViewById(R.id.schdule_day_fourth)));
        WeakReference<View> day5 = new WeakReference<View>((LinearLayout) (findViewById(R.id.schdule_day_fifth)));
        WeakReference<View> day6 = new WeakReference<View>((LinearLayout) (findViewById(R.id.schdule_day_sixth)));
        WeakReference<View> day7 = new WeakReference<View>((LinearLayout) (findViewById(R.id.schdule_day_seventh)));

        dayViews.add(day1);
        dayViews.add(day2);
        dayViews.add(day3);
        dayViews.add(day4);
        dayViews.add(day5);
        dayViews.add(day6);
        dayViews.add(day7);
    }

    private void initTitleViews() {
        titleLayout = ((LinearLayout) (findViewById(R.id.schdule_ll_title)));
        viewPager = (ViewPager) findViewById(R.id.schedule_vp);
        backLayout = ((RelativeLayout) findViewById(R.id.rl_back));
    }

    private void setupViewPager() {
        computeFirstDayStart();
        List<Fragment> fragments = new ArrayList<Fragment>();
        for(int i=0; i< 7; i++){
            ScheduleFragment fragment = new ScheduleFragment();
            // Page 0 starts at the server time itself and the later pages start at midnight; with
            // midnight M, page 3 runs from M + 3 days to M + 4 days − 1 s.
            if (i == 0) {
                fragment.setStartTime(serverTime);
            } else {
                fragment.setStartTime(firstDayStart + i * 86400000L);
            }
            // The end is one second before the next midnight, so neighbouring pages share no
            // bound.
            fragment.setEndTime(
                    firstDayStart + (i + 1) * 86400000L - 1000);
            fragments.add(fragment);
        }

        ScheduleFragmentAdapter adapter =
                new ScheduleFragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // A limit of 7 keeps all seven pages alive, so swiping between days does not rebuild
        // fragments.
        viewPager.setOffscreenPageLimit(7);
    }

    // 今天/系统时间
    private long computeFirstDayStart(){
        String targetDate = DateUtil.formatWithPattern(serverTime, "yyyyMMdd");
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
        try {
            return format.parse(targetDate + " 00:00:00").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1;
    }

    private void bindListeners() {
        // Swipes call selectDay, so the tab highlight follows the visible page.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDay(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        findViewById(R.id.schdule_day_first).setOnClickListener(this);
        findViewById(R.id.schdule_day_second).setOnClickListener(this);
        findViewById(R.id.schdule_day_third).setOnClickListener(this);
        findViewById(R.id.schdule_day_fourth).setOnClickListener(this);
        findViewById(R.id.schdule_day_fifth).setOnClickListener(this);
        findViewById(R.id.schdule_day_sixth).setOnClickListener(this);
        findViewById(R.id.schdule_day_seventh).setOnClickListener(this);

        backLayout.setOnClickListener(this);
    }

    /**
     * Gives every tab dark text and a hidden underline before selectDay highlights one of them.
     */
    private void resetDayStyles() {
        for (int i = 0; i < dayViews.size(); i++) {
            View dayView = dayViews.get(i).get();
            TextView weekText = (TextView) dayView.findViewById(R.id.item_timePoint_week);
            TextView dateText = (TextView) dayView.findViewById(R.id.item_timePoint_date);
            View selectView = dayView.findViewById(R.id.item_timePoint_line);
            weekText.setTextColor(Color.parseColor("#111111"));
            dateText.setTextColor(Color.parseColor("#111111"));
            selectView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns early while dayTimestamps is empty, so tab clicks before the time request completes
     * do nothing. Otherwise it unhighlights all tabs, gives the tab at index its label (today for
     * 0, tomorrow for 1, otherwise the short weekday name from pattern E) and an M/dd date,
     * colours both orange, shows its underline and moves the pager to that page.
     */
    public void selectDay(int index) {
        if(dayTimestamps != null && dayTimestamps.size() == 0){
            return;
        }

        resetDayStyles();

        // Index 0 falls to the default branch and keeps the first tab's id.
        int viewId = R.id.schdule_day_first;
        switch (index) {
            case 1:
                viewId = R.id.schdule_day_second;
                break;
            case 2:
                viewId = R.id.schdule_day_third;
                break;
            case 3:
                viewId = R.id.schdule_day_fourth;
                break;
            case 4:
                viewId = R.id.schdule_day_fifth;
                break;
            case 5:
                viewId = R.id.schdule_day_sixth;
                break;
            case 6:
                viewId = R.id.schdule_day_seventh;
                break;
            default:
                break;
        }
        selectedDayLayout = findDayLayout(viewId);
        TextView weekText = (TextView) dayViews.get(index).get().findViewById(R.id.item_timePoint_week);
        TextView dateText = (TextView) dayViews.get(index).get().findViewById(R.id.item_timePoint_date);
        View selectView = dayViews.get(index).get().findViewById(R.id.item_timePoint_line);
        weekText.setText(index == 0 ? "今天" : (index == 1 ? "明天" : DateUtil.formatWithPattern(dayTimestamps.get(index), "E")));
        // M/dd writes the month without padding and the day with two digits.
        dateText.setText(DateUtil.formatWithPattern(dayTimestamps.get(index), "M/dd"));
        dateText.setTextColor(Color.parseColor("#FF8000"));
        weekText.setTextColor(Color.parseColor("#FF8000"));
        selectView.setVisibility(View.VISIBLE);
        viewPager.setCurrentItem(index);
    }

    /**
     * Maps each tab id to its index, 0 to 6, and selects that day; the back bar finishes the
     * screen and any other id is ignored.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int newDayIndex = 0;
        switch (v.getId()) {
            case R.id.schdule_day_first:
                newDayIndex = 0;
                break;
            case R.id.schdule_day_second:
                newDayIndex = 1;
                break;
            case R.id.schdule_day_third:
                newDayIndex = 2;
                break;
            case R.id.schdule_day_fourth:
                newDayIndex = 3;
                break;
            case R.id.schdule_day_fifth:
                newDayIndex = 4;
                break;
            case R.id.schdule_day_sixth:
                newDayIndex = 5;
                break;
            case R.id.schdule_day_seventh:
                newDayIndex = 6;
                break;
            case R.id.rl_back:
                finish();
                return;
            default:
                return;
        }
        selectDay(newDayIndex);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedulemanage);

        timeService = getService(ApiService.class);
        initTitleViews();
        initDayViews();
        // The list must exist before any tab click, because selectDay's guard returns only for an
        // empty, non-null list.
        dayTimestamps = new ArrayList<Long>();

        bindListeners();
        loadServerTime();
    }

    @Override
    protected void onDestroy() {
        // The null check covers destruction before loadServerTime created the call.
        if (serverTimeRequest != null) {
            serverTimeRequest.cancel();
        }
        super.onDestroy();
    }

}

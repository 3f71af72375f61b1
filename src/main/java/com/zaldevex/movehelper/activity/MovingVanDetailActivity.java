/*
 * Shows one moving work order as three swipeable pages (state, money, detail) under a row of three
 * tab labels with a sliding indicator bar. onCreate inflates the layout, initViews reads the
 * intent extras, builds the fragments and wires the pager and click listeners, and initIndicator
 * then sizes the indicator to one third of the screen width. While the user swipes,
 * PageChangeListener shifts the indicator's left margin starting from the tab the swipe began on.
 * Once a page is selected it recolours the labels and records the new currentTab. Opening the
 * screen from a clicked notification also marks the matching push message as read.
 */
package com.zaldevex.movehelper.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldevex.movehelper.R;
import com.zaldevex.movehelper.adapter.FragmentListPagerAdapter;
import com.zaldevex.movehelper.database.MessagePushDao;
import com.zaldevex.movehelper.base.BaseActivity;
import com.zaldevex.movehelper.base.BaseFragment;
import com.zaldevex.movehelper.fragment.DetailFragment;
import com.zaldevex.movehelper.fragment.MoneyFragment;
import com.zaldevex.movehelper.fragment.StateFragment;
import com.zaldevex.movehelper.util.LogUtils;
import com.zaldevex.movehelper.util.ScreenUtil;
import com.zaldevex.movehelper.widget.LazyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 搬家工单详情页面
 */
public class MovingVanDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Which way the indicator slides relative to currentTab; moveIndicator acts only on LEFT and
     * RIGHT, and any other value just reapplies the current margin.
     */
    enum SlideDirection {LEFT, RIGHT, UNKNOW}

    private ImageView backIcon, indicator;
    private TextView stateText, moneyText, detailText;

    private LazyViewPager viewPager;
    private FragmentListPagerAdapter pagerAdapter;

    private static int tabWidth;
    private List<TextView> tabViews = new ArrayList<>();
    private ArrayList<BaseFragment> fragments = new ArrayList<>();

    /**
     * Index of the page last reported by onPageSelected, used as the base position for indicator
     * moves; it starts at 0, matching the first page shown.
     */
    private int currentTab;

    /**
     * Turns a scroll fraction into a left margin counted in whole tab widths. With tabWidth 360,
     * RIGHT from tab 1 at offset 0.5 gives 0.5*360+360 = 540, and LEFT from tab 1 at offset 0.25
     * gives -(0.75)*360+360 = 90, a quarter of the way past tab 0.
     */
    private void moveIndicator(SlideDirection slideDirection, float offset) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) indicator.getLayoutParams();
        if (slideDirection == SlideDirection.LEFT) {
            params.leftMargin = (int) (-(1 - offset) * tabWidth + currentTab * tabWidth);
        } else if (slideDirection == SlideDirection.RIGHT) {
            params.leftMargin = (int) (offset * tabWidth + currentTab * tabWidth);
        }
        indicator.setLayoutParams(params);
    }

    /**
     * Greys every label, then highlights the one at position; position must be 0 to 2, the size of
     * tabViews.
     */
    private void selectTab(int position) {
        for (TextView tabView : tabViews) {
            tabView.setTextColor(Color.parseColor("#444444"));
        }
        tabViews.get(position).setTextColor(Color.parseColor("#4a96ff"));
    }

    private void initViews() {
        // 获取点击通知栏
        String isNotification = getIntent().getStringExtra("isNotification");
        String timeStamp = getIntent().getStringExtra("timeStamp");
        // Only when the extra is "isClick" is the push record with this timeStamp marked read; a
        // missing extra skips the update.
        if (!TextUtils.isEmpty(isNotification)) {
            if ("isClick".equals(isNotification)) {
                new MessagePushDao(this).updateUnRead(timeStamp, 1);
            }
        }
        String workId = getIntent().getStringExtra("workId");
        LogUtils.debug("orderId", "====  " + workId);
        String orderState = getIntent().getStringExtra("orderState");
        if (TextUtils.isEmpty(orderState)) {
            // A missing order state becomes "not", so every fragment receives a non-empty value.
            orderState = "not";
        }
        backIcon = (ImageView) findViewById(R.id.iv_back);
        stateText = (TextView) findViewById(R.id.tv_order_state);
        moneyText = (TextView) findViewById(R.id.tv_order_money);
        detailText = (TextView) findViewById(R.id.tv_order_detail);
        indicator = (ImageView) findViewById(R.id.indicator);
        viewPager = (LazyViewPager) findViewById(R.id.move_vPager);

        // Labels and fragments are added in the same order, so index i names both tab i and page
        // i; selectTab, onClick and the scroll handling all rely on this pairing.
        tabViews.add(stateText);
        tabViews.add(moneyText);
        tabViews.add(detailText);

        fragments.add(StateFragment.newInstance(workId, orderState));
        fragments.add(MoneyFragment.newInstance(workId, orderState));
        fragments.add(DetailFragment.newInstance(workId, orderState));

        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(3);
        selectTab(0);
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new PageChangeListener());

        backIcon.setOnClickListener(this);
        stateText.setOnClickListener(this);
        moneyText.setOnClickListener(this);
        detailText.setOnClickListener(this);
    }

    private class PageChangeListener implements LazyViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int position, float offset, int offsetPixels) {
            // Each branch pairs the current tab with position, the left page of the pair being
            // scrolled: when position equals currentTab the swipe heads right toward the next tab,
            // and when it is one less it heads left. Pairs not listed leave the indicator where it
            // is.
            if (currentTab == 0 && position == 0) {
                moveIndicator(SlideDirection.RIGHT, offset);
            } else if (currentTab == 1 && position == 0) {
                moveIndicator(SlideDirection.LEFT, offset);
            } else if (currentTab == 1 && position == 1) {
                moveIndicator(SlideDirection.RIGHT, offset);
            } else if (currentTab == 2 && position == 1) {
                moveIndicator(SlideDirection.LEFT, offset);
            } else if (currentTab == 2 && position == 2) {
                moveIndicator(SlideDirection.RIGHT, offset);
            }
        }

        @Override
        public void onPageSelected(int position) {
            selectTab(position);
            currentTab = position;
        }
    }

    private void initIndicator() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Example: a 1080-pixel-wide screen gives tabWidth 360; integer division drops any
        // remainder.
        tabWidth = dm.widthPixels / 3;

        RelativeLayout.LayoutParams indicatorParams = (RelativeLayout.LayoutParams) indicator.getLayoutParams();
        indicatorParams.width = tabWidth;

        // Centres a 60dp-wide visible bar in each tab: at 3 pixels per dp, 60dp is 180 pixels, so
        // (360-180)/2 = 90 pixels of padding on each side.
        int indicatorPadding = (tabWidth - ScreenUtil.dpToPxInt(this, 60.0F)) / 2;
        indicator.setPadding(indicatorPadding, 0, indicatorPadding, 0);
        indicator.setLayoutParams(indicatorParams);
    }

    /**
     * set button click events
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Tapping a label highlights it at once and moves the pager to the page with the same
            // index.
            case R.id.tv_order_state:
                selectTab(0);
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_order_money:
                selectTab(1);
                viewPager.setCurrentItem(1);
                break;
            case R.id.tv_order_detail:
                selectTab(2);
                viewPager.setCurrentItem(2);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_moveing_van_detail);

        // initIndicator must run after initViews, which looks up the indicator view it resizes.
        initViews();
        initIndicator();
    }
}

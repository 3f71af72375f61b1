/*
 * Shows the user's ranking on two swipeable pages, plus a help dialog describing the ranking
 * rules. onCreate builds two MyRankFragment pages, the month one at index 0 and the day one at
 * index 1, opens on page 1, and keeps the title in step with the selected page. Either fragment
 * can ask to move to a neighbouring page through pageListener. The rules text is loaded once in
 * the background into rankDesc, and the help icon shows it only after that load has delivered a
 * result.
 */
package com.zaldevex.movehelper.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.zaldevex.movehelper.R;
import com.zaldevex.movehelper.adapter.MyRankDescAdapter;
import com.zaldevex.movehelper.adapter.RankFragmentAdapter;
import com.zaldevex.movehelper.base.BaseActivity;
import com.zaldevex.movehelper.base.BaseFragment;
import com.zaldevex.movehelper.fragment.MyRankFragment;
import com.zaldevex.movehelper.http.RequestParams;
import com.zaldevex.movehelper.http.RetrofitClient;
import com.zaldevex.movehelper.model.MyRankDescModel;
import com.zaldevex.movehelper.net.ApiService;
import com.zaldevex.movehelper.net.ResponseTransformers;
import com.zaldevex.movehelper.util.AlertDialogHelper;
import com.zaldevex.movehelper.util.PrefsUtil;
import com.zaldevex.movehelper.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Its views and click handler are wired by ButterKnife.bind in onCreate.
 */
public class MyRankActivity extends BaseActivity {


    @BindView(R.id.myrank_iv_back)
    ImageView mMyrankIvBack;
    @BindView(R.id.myrank_tv_title)
    TextView mMyrankTvTitle;
    @BindView(R.id.myrank_iv_desc)
    ImageView mMyrankIvDesc;
    @BindView(R.id.myrank_vp)
    ViewPager mMyrankVp;

    private String userId;

    private BaseFragment dayFragment, monthFragment;
    private List<BaseFragment> fragments;

    /**
     * Null until loadRankData delivers a result; showDescDialog does nothing while it is null.
     */
    MyRankDescModel rankDesc = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myrank);
        ButterKnife.bind(this);
        userId = PrefsUtil.getUserId(this);

        // Both fragments get the same pageListener, so either can request a page change.
        dayFragment = MyRankFragment.newInstance("day");
        ((MyRankFragment) dayFragment).setRankListener(pageListener);
        monthFragment = MyRankFragment.newInstance("month");
        ((MyRankFragment) monthFragment).setRankListener(pageListener);
        fragments = new ArrayList<>(2);
        // List order fixes the page indices: 0 is the month fragment and 1 the day fragment, which
        // updateTitle and pageListener rely on.
        fragments.add(monthFragment);
        fragments.add(dayFragment);
        RankFragmentAdapter adapter = new RankFragmentAdapter(getSupportFragmentManager());
        adapter.setFragments(fragments);
        mMyrankVp.setAdapter(adapter);
        // Starts on page 1; the page listener is added after this, so no onPageSelected fires for
        // it and updateTitle is called directly below.
        mMyrankVp.setCurrentItem(1);
        mMyrankVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                updateTitle();
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        updateTitle();
        loadRankData();
    }

    /**
     * The title comes from the page index alone: 0 and 1 have their own titles, and any other
     * index falls back to a generic one.
     */
    private void updateTitle() {
        if (mMyrankVp.getCurrentItem() == 0) {
            mMyrankTvTitle.setText("上月排名");
        } else if (mMyrankVp.getCurrentItem() == 1) {
            mMyrankTvTitle.setText("本月排名");
        } else {
            mMyrankTvTitle.setText("排名");
        }
    }

    /**
     * Only onNext is handled; errors and loading display are left to LoadingObserver, and if
     * nothing arrives rankDesc stays null.
     */
    private void loadRankData() {
        Map<String, Object> params = RequestParams.buildCommonParams();
        params.put("uid", userId);
        RequestBody requestBody = RetrofitClient.buildRequestBody(params);
        RetrofitClient.createRxService(ApiService.class)
                .getMyLevelDescribe(requestBody)
                .compose(ResponseTransformers.<MyRankDescModel>responseTransformer())
                .subscribe(new LoadingObserver<MyRankDescModel>() {
                    @Override
                    public void onNext(MyRankDescModel item) {
                        rankDesc = item;
                    }
                });

    }

    @OnClick({R.id.myrank_iv_back, R.id.myrank_iv_desc})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.myrank_iv_back:
                finish();
                break;
            case R.id.myrank_iv_desc:
                showDescDialog();
                break;
        }
    }

    /**
     * Builds the rules dialog from rankDesc, sizing the list to its content up to most of the
     * screen height.
     */
    private void showDescDialog() {
        if (rankDesc != null) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_myrank_desc, null);
            TextView title = view.findViewById(R.id.dialog_myrank_tv_title);
            ListView listView = view.findViewById(R.id.dialog_myrank_lv_content);
            title.setText(rankDesc.getTitle());
            MyRankDescAdapter descAdapter = new MyRankDescAdapter(this);
            descAdapter.setItems(rankDesc.getHelpInfo());
            listView.setAdapter(descAdapter);
            int totalHeight = 0;
            // Each row is built and measured with no size constraint to add up the content height.
            for (int i = 0; i < descAdapter.getCount(); i++) {
                View listViewItem = descAdapter.getView(i, null, listView);
                //计算子项高度
                listViewItem.measure(0, 0);
                totalHeight += listViewItem.getMeasuredHeight();
            }
            int screenHeight = ScreenUtil.getScreenHeight(this);
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // Content height is capped at 90% of the screen, then the dividers are added: on a
            // 2000 px screen with 2100 px of rows the cap is 1800, and three rows with 2 px
            // dividers give 1800 + 4 = 1804.
            int maxHeight = (int) (screenHeight * 0.9D);
            params.height = (totalHeight > maxHeight ? maxHeight : totalHeight)
                    + (listView.getDividerHeight() * (descAdapter.getCount() - 1));
            listView.setLayoutParams(params);

            // A single close button with the cancel button hidden, and the dialog set as not
            // cancelable.
            AlertDialog dialog =
                    AlertDialogHelper.create(this)
                            .setView(view)
                            .setPositiveText("关闭")
                            .hideCancelButton()
                            .setCancelable(false)
                            .create();
            // Shown through VdsAgent.showDialog when it is an AlertDialog, otherwise shown
            // directly.
            if (!(dialog instanceof AlertDialog)) {
                dialog.show();
            } else {
                VdsAgent.showDialog((AlertDialog) dialog);
            }
        }

    }

    /**
     * Type 1 moves one page back, type 2 one page forward, and any other type keeps the current
     * page. Only the upper bound is checked, so a forward request from page 1 is ignored.
     */
    PageSwitchListener pageListener = new PageSwitchListener() {
        @Override
        public void onPageSwitch(int type, String who) {
            int index = mMyrankVp.getCurrentItem();
            if (type == 1) {
                index--;
            } else if (type == 2) {
                index++;
            }
            if (index < fragments.size()) {
                mMyrankVp.setCurrentItem(index);
            }
        }
    };

    /**
     * Callback from the rank pages; the first argument is read as the move type, and this activity
     * does not use the second.
     */
    public interface PageSwitchListener {
        void onPageSwitch(int point, String who);
    }
}

/*
 * Runs the main screen: four bottom tabs backed by fragments that are added once to one container
 * and then shown or hidden. onCreate sets up push, checks for updates and requests location
 * permission. It then offers a relogin dialog for an unknown user, or restores or builds the tabs.
 * The permission and GPS checks loop through settings screens via onActivityResult until trace and
 * gather start. The started flags are kept on the shared application object. The location service
 * is registered in onStart, started in onResume and stopped in onPause and onStop.
 */
package com.zaldevex.movehelper;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.baidu.trace.model.OnTraceListener;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.igexin.sdk.PushManager;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zaldevex.movehelper.activity.LoginActivity;
import com.zaldevex.movehelper.base.ApplicationMH;
import com.zaldevex.movehelper.base.BaseActivity;
import com.zaldevex.movehelper.database.UserDao;
import com.zaldevex.movehelper.fragment.MessageFragment;
import com.zaldevex.movehelper.fragment.OrderListFragment;
import com.zaldevex.movehelper.fragment.PersonalFragment;
import com.zaldevex.movehelper.fragment.RecommendFragment;
import com.zaldevex.movehelper.location.LocationService;
import com.zaldevex.movehelper.location.TraceListener;
import com.zaldevex.movehelper.model.UserInfo;
import com.zaldevex.movehelper.push.GetuiIntentService;
import com.zaldevex.movehelper.push.GetuiPushService;
import com.zaldevex.movehelper.update_new.UpdateUtil;
import com.zaldevex.movehelper.util.AlertDialogHelper;
import com.zaldevex.movehelper.util.LogUtils;
import com.zaldevex.movehelper.util.PrefsUtil;
import com.zaldevex.movehelper.util.SystemUtil;
import com.zaldevex.movehelper.util.ToastUtil;

import io.reactivex.disposables.Disposable;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled by MainActivity_ViewBinding during ButterKnife.bind; initViews fetches the same view
     * again by id.
     */
    @BindView(R.id.ll_service_recommend)
    LinearLayout mLlServiceRecommend;
    private ApplicationMH app;
    private OrderListFragment orderListFragment;
    private MessageFragment messageFragment = null;
    private PersonalFragment personalFragment = null;
    private RecommendFragment recommendFragment = null;

    private OnTraceListener traceListener;

    private ImageView orderIcon;
    private ImageView messageIcon;
    private ImageView personalIcon;
    private ImageView recommendIcon;
    private TextView orderText;
    private TextView messageText;
    private TextView personalText;
    private TextView recommendText;
    /**
     * The application's location service, taken from app.serviceManager in onStart. It is not the
     * Android LocationManager used as a local in checkGpsAndStart.
     */
    private LocationService locationManager;
    /**
     * Time in milliseconds of the last back press that showed the exit hint. It starts at 0, so
     * the first press only shows the hint.
     */
    private long lastBackPressTime;
    /**
     * Index of the selected tab, written by selectTab and saved in onSaveInstanceState so a
     * recreated activity reopens the same tab.
     */
    private int currentFragment;


    /**
     * Adds a hide step for each given fragment to the caller's transaction; nothing happens until
     * that transaction is committed.
     */
    private void hideFragments(FragmentTransaction transaction, Fragment... fs) {
        for (Fragment f : fs) {
            transaction.hide(f);
        }
    }

    /**
     * Shows the fragment for index 1 order, 2 message, 3 recommend or 4 personal, and hides the
     * other three in the same transaction. Any other index commits an empty transaction. All four
     * fragment fields must already be set, either by initFragments or by the tag lookup in
     * onCreate.
     */
    private void switchFragment(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (index) {
            case 1:
                transaction.show(orderListFragment);
                hideFragments(transaction, messageFragment, recommendFragment, personalFragment);
                break;
            case 2:
                transaction.show(messageFragment);
                hideFragments(transaction, orderListFragment, recommendFragment, personalFragment);
                break;
            case 3:
                transaction.show(recommendFragment);
                hideFragments(transaction, orderListFragment, messageFragment, personalFragment);
                break;
            case 4:
                transaction.show(personalFragment);
                hideFragments(transaction, orderListFragment, messageFragment, recommendFragment);
                break;
        }
        transaction.commit();
    }

    private void initViews() {
        orderIcon = (ImageView) findViewById(R.id.iv_not_worklist);
        orderText = (TextView) findViewById(R.id.tv_not_worklist);

        LinearLayout llServiceRules = (LinearLayout) findViewById(R.id.ll_service_rules);
        messageIcon = (ImageView) findViewById(R.id.iv_service_rules);
        messageText = (TextView) findViewById(R.id.tv_service_rules);

        LinearLayout llPersonalInfo = (LinearLayout) findViewById(R.id.ll_personal_information);
        personalIcon = (ImageView) findViewById(R.id.iv_personal_information);
        personalText = (TextView) findViewById(R.id.tv_personal_information);

        LinearLayout llServiceRecommend = (LinearLayout) findViewById(R.id.ll_service_recommend);
        // The recommend button is hidden here and again through the bound field in initFragments.
        // The recommend tab therefore opens from code, such as the notification paths in onCreate
        // and onNewIntent.
        llServiceRecommend.setVisibility(View.GONE);
        recommendIcon = (ImageView) findViewById(R.id.iv_service_recommend);
        recommendText = (TextView) findViewById(R.id.tv_service_recommend);

        findViewById(R.id.ll_not_worklist).setOnClickListener(this);
        llServiceRules.setOnClickListener(this);
        llPersonalInfo.setOnClickListener(this);
        // One listener serves all four tab buttons; onClick tells them apart by view id.
        llServiceRecommend.setOnClickListener(this);

        // Only warns; the screen still loads without a network.
        if (!SystemUtil.isNetworkConnected(context)) {
            ToastUtil.showToast(context, "网络请求失败，请检查网络连接");
        }
    }

    /**
     * Creates any missing tab fragment and adds all four to R.id.framelayout, tagged with their
     * class simple names. onCreate later uses those tags to find them after recreation. It runs
     * only when there is no saved state, because a restored fragment manager already holds the
     * four fragments.
     */
    private void initFragments() {

        if (null == orderListFragment) {
            orderListFragment = new OrderListFragment();
        }
        if (null == messageFragment) {
            messageFragment = new MessageFragment();
        }
        if (null == personalFragment) {
            personalFragment = new PersonalFragment();
        }
        if (null == recommendFragment) {
            recommendFragment = new RecommendFragment();
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        transaction.add(R.id.framelayout, orderListFragment, OrderListFragment.class.getSimpleName());
        transaction.add(R.id.framelayout, messageFragment, MessageFragment.class.getSimpleName());
        transaction.add(R.id.framelayout, personalFragment, PersonalFragment.class.getSimpleName());
        transaction.add(R.id.framelayout, recommendFragment, RecommendFragment.class.getSimpleName());
        //隐藏推荐服务
        mLlServiceRecommend.setVisibility(View.GONE);
        // Nothing is shown or hidden yet; the caller selects a tab right after, which hides the
        // other three.
        transaction.commit();
    }

    private void showOrderTab() {
        selectTab(1);
        switchFragment(1);
    }

    private void showMessageTab() {
        selectTab(2);
        switchFragment(2);
    }

    private void showPersonalTab() {
        selectTab(4);
        switchFragment(4);
    }

    /**
     * Sets every tab to its off icon and grey 0xff999999 text, so selectTab only has to highlight
     * one.
     */
    private void resetTabColors() {
        orderIcon.setImageResource(R.mipmap.order_bottom_off);
        orderText.setTextColor(0xff999999);

        messageIcon.setImageResource(R.mipmap.message_bottom_off);
        messageText.setTextColor(0xff999999);

        personalIcon.setImageResource(R.mipmap.person_bottom_off);
        personalText.setTextColor(0xff999999);

        recommendIcon.setImageResource(R.mipmap.recommend_off);
        recommendText.setTextColor(0xff999999);
    }

    private void checkUpdate2() {
        UpdateUtil.getInstance().checkUpdate(this, false);
    }

    /**
     * 开启服务（轨迹服务 和 采集服务）
     */
    private void startTraceAndGather() {
        // Trace and gather each start at most once, guarded by flags on the shared application
        // object. onDestroy and the double back press in onKeyUp clear these flags when they stop
        // the services.
        if (!app.traceStarted) {
            //开启轨迹服务
            app.traceClient.startTrace(app.trace, traceListener);
            app.traceStarted = true;
        }
        if (!app.gatherStarted) {
            app.traceClient.startGather(traceListener);
            app.gatherStarted = true;
        }
    }

    private void requestLocationPermission() {
        // The callback gets one boolean for the single fine-location permission, and the
        // subscription is added to getDisposables().
        Disposable subscribe = new RxPermissions(this)
                .request(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(granted -> {
                    if (granted) {
                        checkGpsAndStart();
                    } else {
                        Toast toast = Toast.makeText(this, "未获得位置权限", Toast.LENGTH_LONG);
                        if (!(toast instanceof Toast)) {
                            toast.show();
                        } else {
                            VdsAgent.showToast(toast);
                        }
                        // After a denial the user is sent to the app details screen with request
                        // code 101, and onActivityResult asks for permission again on return.
                        showAppSettingsDialog();
                    }

                });
        getDisposables().add(subscribe);
    }

    /**
     * Reached only after permission is granted. Trace and gather start only when GPS is on.
     * Otherwise a dialog opens location settings with request code 102, and the return re-enters
     * this path through onActivityResult and requestLocationPermission.
     */
    private void checkGpsAndStart() {

        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // 判断是否已经开启了GPS设置
        boolean enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!enabled) {
            AlertDialog alertDialog = AlertDialogHelper.createWithTitle(this, "开启定位", "没有开启GPS，点击去设置")
                    .hideCancelButton()
                    .setOnConfirmListener(() -> {
                        Intent intent = new Intent();
                        intent.setAction(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, 102);
                    })
                    .setCancelable(false)
                    .create();
            if (!(alertDialog instanceof AlertDialog)) {
                alertDialog.show();
            } else {
                VdsAgent.showDialog(alertDialog);
            }
            return;
        }

        startTraceAndGather();
        // queryEntities runs on every successful pass, even when trace and gather were already
        // running.
        app.queryEntities();
    }

    /**
     * 显示应用信息界面
     */
    private void showAppSettingsDialog() {
        // No cancel button and not cancelable, so the only way out of the dialog is the settings
        // screen.
        AlertDialog alertDialog = AlertDialogHelper.createWithTitle(this, "权限申请", "没有获取到位置权限，点击去设置")
                .setOnConfirmListener(() -> {
                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivityForResult(intent, 101);
                })
                .setCancelable(false)
                .hideCancelButton()
                .create();
        if (!(alertDialog instanceof AlertDialog)) {
            alertDialog.show();
        } else {
            VdsAgent.showDialog(alertDialog);
        }
    }

    /**
     * 初始化轨迹服务监听器
     */
    private void initTraceListener() {
        // The listener takes the application object and is passed to every start and stop call. It
        // must exist before requestLocationPermission can start tracing.
        traceListener = new TraceListener(app);
    }

    /**
     * @param index 1 订单列表 2 消息 3  推荐  4 个人信息
     */
    public void selectTab(int index) {
        // currentFragment is stored before the index is checked, so an index outside 1 to 4 is
        // still saved while every tab stays grey. E.g. selectTab(2) greys all four tabs, then sets
        // the message icon on and its text to 0xff444444.
        currentFragment = index;
        resetTabColors();
        TextView tv;
        switch (index) {
            case 1:
                orderIcon.setImageResource(R.mipmap.order_bottom_in);
                tv = orderText;
                break;
            case 2:
                messageIcon.setImageResource(R.mipmap.message_bottom_in);
                tv = messageText;
                break;
            case 3:
                recommendIcon.setImageResource(R.mipmap.recommend_in);
                tv = recommendText;
                break;
            case 4:
                personalIcon.setImageResource(R.mipmap.person_bottom_in);
                tv = personalText;
                break;
            default:
                return;
        }

        tv.setTextColor(0xff444444);
    }

    public void showRecommendTab() {
        // The only public show method; like the others it updates both the tab highlight and the
        // visible fragment.
        selectTab(3);
        switchFragment(3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both settings screens, app details (101) and location source (102), return here. The
        // whole permission and GPS check then reruns whatever the result code.
        if (requestCode == 101 || requestCode == 102) {
            requestLocationPermission();
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Each tab button maps to its show method; other ids are ignored.
        switch (v.getId()) {
            case R.id.ll_not_worklist:
                showOrderTab();
                break;
            case R.id.ll_service_rules:
                showMessageTab();
                break;
            case R.id.ll_personal_information:
                showPersonalTab();
                break;
            case R.id.ll_service_recommend:
                showRecommendTab();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        //getui
        PushManager.getInstance().initialize(this.getApplicationContext(), GetuiPushService.class);
        // Push setup, and the alias binding below, run before the user check, so they happen even
        // when the stored login is invalid.
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), GetuiIntentService.class);

        // The application context is cast to ApplicationMH, which holds the trace state, the
        // location service and the user.
        app = (ApplicationMH) getApplicationContext();
        checkUpdate2();
        initViews();
        initTraceListener();
        // The permission request starts before the user check, so tracing may begin even when the
        // relogin dialog follows.
        requestLocationPermission();

        String uid = PrefsUtil.getUserId(context);
        LogUtils.log("uid", uid);
        boolean getui = PushManager.getInstance().bindAlias(context, uid);
        LogUtils.log("MainActivity", "onCreate:  getui bind alias result : " + getui);

        UserDao dao = new UserDao(context);
        UserInfo userInfo = dao.findUser(uid);
        // No stored user for this id: a non-cancelable dialog clears the id and the user table and
        // opens login. Returning here leaves the fragments unbuilt.
        if (userInfo == null) {
            AlertDialog alertDialog = AlertDialogHelper.create(((MainActivity) context)).setCancelable(false).hideCancelButton()
                    .setMessage("登录信息失效，请重新登录")
                    .setOnConfirmListener(() -> {
                        PrefsUtil.setUserId(context, "");
                        dao.clearAll();
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                        ((MainActivity) context).finish();

                    }).create();

            if (!(alertDialog instanceof AlertDialog)) {
                alertDialog.show();
            } else {
                VdsAgent.showDialog(alertDialog);
            }
            return;
        }

        ApplicationMH.getInstance().setUserInfo(userInfo);
        ApplicationMH.getInstance().deviceId = SystemUtil.getDeviceId(context);
        LogUtils.log("MainActivity", "onCreate:  " + JSON.toJSONString(ApplicationMH.getInstance()));

        // On recreation the fragment manager already holds the four fragments, so they are looked
        // up by tag instead of being added again through initFragments.
        if (savedInstanceState != null) {
            LogUtils.log("MainActivity", "onCreate:  " + savedInstanceState.toString());
            FragmentManager fragmentManager = getSupportFragmentManager();
            orderListFragment = (OrderListFragment) fragmentManager.findFragmentByTag(OrderListFragment.class.getSimpleName());
            messageFragment = (MessageFragment) fragmentManager.findFragmentByTag(MessageFragment.class.getSimpleName());
            personalFragment = (PersonalFragment) fragmentManager.findFragmentByTag(PersonalFragment.class.getSimpleName());
            recommendFragment = (RecommendFragment) fragmentManager.findFragmentByTag(RecommendFragment.class.getSimpleName());


            // A missing key gives 0; that value and 1 fall through to showOrderTab below.
            switch (savedInstanceState.getInt("currentFragment")) {
                case 2:
                    showMessageTab();
                    return;
                case 3:
                    showRecommendTab();
                    return;
                case 4:
                    showPersonalTab();
                    return;
            }
        } else {
            initFragments();
            // A notification click (the intent's "isNotification" extra) opens the recommend tab.
            if ("isClick".equals(getIntent().getStringExtra("isNotification"))) {
                showRecommendTab();
                return;
            }
        }
        // Default tab for a fresh start without a notification click, or for a restored index of 0
        // or 1.
        showOrderTab();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops only gather; trace keeps running until the double back press in onKeyUp.
        if (app.gatherStarted) {
            app.gatherStarted = false;
            //停止采集
            app.traceClient.stopGather(traceListener);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            long time = System.currentTimeMillis();

            // Two presses within 2000 ms exit. E.g. with lastBackPressTime 0, a press at 10000
            // gives 10000 > 2000, so the hint shows and 10000 is stored. A press at 11500 then
            // gives 1500, so tracing stops and all activities finish.
            if (time - lastBackPressTime > 2000L) {
                Toast toast = Toast.makeText(this, "再按一次可退出程序", Toast.LENGTH_SHORT);
                if (!(toast instanceof Toast)) {
                    toast.show();
                } else {
                    VdsAgent.showToast(toast);
                }
                lastBackPressTime = time;
                // Returning before super.onKeyUp keeps the first press from reaching the default
                // handling.
                return true;
            } else {
                if (app.gatherStarted) {
                    app.gatherStarted = false;
                    //停止采集
                    app.traceClient.stopGather(traceListener);
                }
                if (app.traceStarted) {
                    app.traceStarted = false;
                    //停止轨迹服务
                    app.traceClient.stopTrace(app.trace, traceListener);
                }

                // Stops the location service and unregisters app.dataCache; this is the one place
                // in this class that undoes the registration made in onStart.
                app.serviceManager.stop();
                app.serviceManager.unregisterListener(app.dataCache);

                app.finishAllActivities();
            }
        }
        // The exiting press still reaches super.onKeyUp after everything has finished.
        return super.onKeyUp(keyCode, event);
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);

        String extra = intent.getStringExtra("isNotification");
        // Handles notification clicks when the activity already exists. The extra is matched as in
        // onCreate, and other intents change nothing.
        boolean isClick = "isClick".equals(extra);
        LogUtils.log("MainActivity", "onNewIntent:  " + intent.toString());
        LogUtils.log("MainActivity", "onNewIntent:  " + intent.getExtras());
        if (isClick) {
            showRecommendTab();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onPause and onStop both stop the service; onResume starts it again on return.
        locationManager.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        locationManager.start();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The tab index is the only state this class saves; fragments come back through the
        // fragment manager.
        outState.putInt("currentFragment", currentFragment);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set here before onResume and onPause use it. The lifecycle runs onStart before onResume,
        // so the field is set by the time they run.
        locationManager = app.serviceManager;
        // Registers app.dataCache on every start; only the exit path in onKeyUp unregisters it.
        locationManager.registerListener(app.dataCache);
    }

    @Override
    protected void onStop() {
        super.onStop();
        locationManager.stop();
    }
}

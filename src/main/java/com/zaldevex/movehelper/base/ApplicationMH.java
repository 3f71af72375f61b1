/*
 * Sets up the process-wide application object. On creation it builds the Baidu trace client and
 * Trace entity, the location service and listener, and an entity-list query on the main thread,
 * then starts Fresco and GrowingIO on a background thread. A nested UserSession singleton holds
 * the logged-in user's fields plus the device id and clock gap, which activities fill in. The app
 * also keeps a list of live activities so they can all be finished together. It drives a
 * once-a-second CountdownTask on a Timer whose interval and tick listener can be set before or
 * after startLocationTask, and the static isTracking flag follows the last start or stop call.
 */
package com.zaldevex.movehelper.base;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.baidu.trace.LBSTraceClient;
import com.baidu.trace.Trace;
import com.baidu.trace.api.entity.EntityListRequest;
import com.baidu.trace.api.entity.EntityListResponse;
import com.baidu.trace.api.entity.FilterCondition;
import com.baidu.trace.api.entity.OnEntityListener;
import com.baidu.trace.model.CoordType;
import com.baidu.trace.model.LocationMode;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.listener.RequestLoggingListener;
import com.growingio.android.sdk.collection.Configuration;
import com.growingio.android.sdk.collection.GrowingIO;
import com.mob.MobApplication;
import com.umeng.analytics.MobclickAgent;
import com.zaldevex.movehelper.timer.CountdownTask;
import com.zaldevex.movehelper.location.LocationListener;
import com.zaldevex.movehelper.location.LocationService;
import com.zaldevex.movehelper.util.LogUtils;
import com.zaldevex.movehelper.util.PrefsUtil;
import com.zaldevex.movehelper.util.SystemUtil;
import com.zaldevex.movehelper.model.UserInfo;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.Timer;

/**
 * 应用程序Application
 */
public class ApplicationMH extends MobApplication {
    /**
     * Volatile so a write from one thread is seen by others; startLocationTask sets it true and
     * stopLocationTask clears it first, before touching the task.
     */
    public static volatile boolean isTracking;


    /**
     * Plain holder for the current user's details; one shared instance is reached through
     * getInstance, and its fields have no locking.
     */
    public static class UserSession {

        public UserInfo userInfo;
        public String uid;
        public String cityCode;
        public String userName;
        public String productCode;
        public String deviceId;
        public long gapTime;
        public boolean loggedIn = false;

        /**
         * Resets only the login fields; deviceId and gapTime are left as they are.
         */
        public void clear() {
            userInfo = null;
            uid = null;
            cityCode = null;
            userName = null;
            productCode = null;
            loggedIn = false;
        }

        /**
         * A null argument is ignored, so the previous session and loggedIn flag stay unchanged;
         * otherwise the fields are copied from the UserInfo and loggedIn becomes true.
         */
        public void setUserInfo(UserInfo userInfo) {
            if (userInfo == null) {
                return;
            }

            this.userInfo = userInfo;
            this.uid = userInfo.getUid();
            this.cityCode = userInfo.getCityCode();
            this.userName = userInfo.getName();
            this.productCode = userInfo.getProductCode();
            loggedIn = true;
        }
    }


    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final UserSession sInstance = new UserSession();

    public static UserSession getInstance() {
        return sInstance;
    }

    /**
     * 鹰眼轨迹client
     */
    public LBSTraceClient traceClient = null;

    /**
     * 鹰眼轨迹service
     */
    public Trace trace = null;

    /**
     * 轨迹服务是否开启标识
     */
    public boolean traceStarted = false;

    /**
     * 采集是否开启标识
     */
    public boolean gatherStarted = false;

    /**
     * 轨迹服务ID
     */
    long serviceId = AppConstants.serviceId;

    /**
     * Entity标识
     */
    String traceName = "myTrace";

    /**
     * Stays null in the "com.baidu.track:remote" process, where initTrace skips loading it.
     */
    public SharedPreferences prefs;

    /**
     * 监听器
     */
    OnEntityListener entityListener = new OnEntityListener() {

        // 实时定位回调
        @Override
        public void onEntityListCallback(EntityListResponse response) {
            // Only the first entity's latest location is logged; an empty list or a missing
            // location throws inside the try and is printed instead of escaping the callback.
            try {
                LogUtils.log("ApplicationMH", "onEntityListCallback:  " + response.getEntities().get(0).getLatestLocation().getLocation());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * initTrace, initServices and buildEntityRequest run on the main thread, so serviceManager,
     * dataCache and entityListRequest are set before any activity reads them. Fresco and
     * GrowingIO start on a background thread.
     */
    private void initComponents() {
        initTrace();
        initServices();
        buildEntityRequest();

        // 创建异步任务体
        Thread initThread = new Thread(() -> {
            initFresco();
            initGrowingIO();
        });
        initThread.start();
    }

    private void initGrowingIO() {
        // Any NullPointerException thrown while starting GrowingIO is swallowed, so a failed
        // analytics setup leaves the rest of startup running.
        try {
            GrowingIO.startWithConfiguration(this, new Configuration()
                    .useID()
                    .trackAllFragments()
                    .setChannel(""));
        } catch (NullPointerException ignored) {

        }
    }

    private void initTrace() {
        traceClient = new LBSTraceClient(appContext);
        traceClient.setInterval(20, 60);
        // 设置定位模式
        traceClient.setLocationMode(LocationMode.Battery_Saving);

        // 初始化entityName
        traceName = PrefsUtil.getUserId(this);
        // The entity name falls back from the stored user id to the device id and then to
        // "mytrace". Only null moves on to the device id: an empty user id skips it and becomes
        // "mytrace" at the next check, even when a device id exists.
        if (traceName == null) {
            traceName = SystemUtil.getDeviceId(this);
        }

        if (traceName == null || "".equals(traceName)) {
            traceName = "mytrace";
        }
        // serviceId was copied from AppConstants when this object was built, so later changes to
        // the constant do not reach this Trace.
        trace = new Trace(serviceId, traceName);

        // 若为创建独立进程，则不初始化成员变量
        if ("com.baidu.track:remote".equals(SystemUtil.getCurrentProcessName(appContext))) {
        } else {
            prefs = getSharedPreferences(
                    "track_conf", Context.MODE_PRIVATE);
            // Runs on each launch of the main process, so no earlier run's started flags remain in
            // track_conf.
            clearTrackPrefs();
        }
    }

    /**
     * 鹰眼Load
     */
    public LocationService serviceManager;
    public LocationListener dataCache;
    private EntityListRequest entityListRequest;

    private void initServices() {
        // Both objects exist before onCreate returns, so BaseActivity.refreshData can call
        // serviceManager.start().
        serviceManager = new LocationService(getApplicationContext());
        dataCache = new LocationListener();
    }

    private void initFresco() {
        // Each image request is logged through RequestLoggingListener; RGB_565 uses two bytes per
        // pixel instead of ARGB_8888's four, downsampling is on, and both disk caches use default
        // builders.
        Set<RequestListener> requestListeners = new HashSet<>();
        requestListeners.add(new RequestLoggingListener());
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(this)
                .setBitmapsConfig(Bitmap.Config.RGB_565)
                .setRequestListeners(requestListeners)
                .setMainDiskCacheConfig(DiskCacheConfig.newBuilder(this).build())
                .setSmallImageDiskCacheConfig(DiskCacheConfig.newBuilder(this).build())
                .setDownsampleEnabled(true)
                .build();
        Fresco.initialize(appContext, config);

        // Turns on Umeng's capture of uncaught exceptions; it runs on the background init thread,
        // after Fresco.
        MobclickAgent.setCatchUncaughtExceptions(true);
    }

    private void clearTrackPrefs() {
        // Writes only when a flag key exists, so most launches open no editor; apply saves
        // asynchronously.
        if (prefs.contains("is_trace_started") || prefs.contains("is_gather_started")) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.remove("is_trace_started");
            editor.remove("is_gather_started");
            editor.apply();
        }
    }


    /**
     * Set in onCreate from getApplicationContext and passed to the trace client and Fresco.
     */
    private Context appContext;
    /**
     * BaseActivity.onCreate registers each activity here; entries leave only when addActivity
     * prunes finishing ones or finishAllActivities empties the list.
     */
    private List<Activity> activities = new LinkedList<>();

    private Timer timer;
    private CountdownTask locationTask;
    private CountdownTask.TickListener locationListener;
    /**
     * Starting value for the next CountdownTask; it is 0 until setInterval is called.
     */
    private long interval = 0;

    /**
     * Changes only the running task's remaining count, leaving the interval field untouched, so
     * the next startLocationTask still uses the value from setInterval; before any start this does
     * nothing.
     */
    public void updateTaskInterval(long interval) {
        if (locationTask != null) {
            locationTask.setRemainingSeconds(interval);
        }
    }

    public void addActivity(Activity activity) {
        // Drops activities that are already finishing before adding the new one, using the
        // iterator's remove so the list can shrink while it is walked.
        for (Iterator<Activity> it = activities.iterator(); it.hasNext(); ) {
            if (it.next().isFinishing()) {
                it.remove();
            }
        }
        activities.add(activity);
    }

    public void setLocationListener(CountdownTask.TickListener locationListener) {
        // Kept so that tasks created later by startLocationTask get it too.
        this.locationListener = locationListener;
        if (locationTask != null) {
            locationTask.setTickListener(locationListener);
        }
    }


    public void finishAllActivities() {
        // Calls finish on each tracked activity, then empties the list so none is finished twice.
        for (Activity activity : activities) {
            activity.finish();
        }
        activities.clear();
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void buildEntityRequest() {
        long serviceId = AppConstants.serviceId;
        // The active-time bound is fixed when the request is built: current Unix seconds minus
        // 300. Built at 10,000 s, it asks for entities active since 9,700, and that bound stays
        // until buildEntityRequest runs again.
        long startTime = System.currentTimeMillis() / 1000 - 5 * 60;
        FilterCondition filterCondition = new FilterCondition();
        filterCondition.setActiveTime(startTime);
        CoordType coordTypeOutput = CoordType.bd09ll;

        int tag = 5;
        entityListRequest = new EntityListRequest(tag, serviceId, filterCondition, coordTypeOutput, 1, 100);
    }

    public void queryEntities() {
        // Needs initTrace and buildEntityRequest to have run, which onCreate does; results go to
        // entityListener.
        traceClient.queryEntityList(entityListRequest, entityListener);
    }

    public void startLocationTask() {
        // Each call makes a new task and Timer; the task first runs after one second and then once
        // every second.
        locationTask = new CountdownTask(interval);
        timer = new Timer();
        timer.schedule(locationTask, 1000, 1000);
        if (locationListener != null) {
            locationTask.setTickListener(locationListener);
        }
        isTracking = true;
    }

    public void stopLocationTask() {
        isTracking = false;
        if (locationTask != null) {
            // The listener is detached and the task cancelled so it has no further scheduled runs;
            // purge then drops cancelled tasks from the timer's queue.
            locationTask.setTickListener(null);
            locationTask.cancel();
        }
        if (timer != null) {
            timer.purge();
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // appContext must be set before initComponents, since initTrace hands it to LBSTraceClient
        // and initFresco hands it to Fresco.
        appContext = getApplicationContext();
        initComponents();
    }

}

/*
 * Stand-in for the Baidu trace SDK (its trace server can't be had). It keeps the entities whose
 * trace was started in this process with the time they were last active, answers entity queries
 * from them with the device's last known position, and reports start/stop results (status 0)
 * to the listener on the main thread.
 */
package com.baidu.trace;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.baidu.trace.api.entity.EntityInfo;
import com.baidu.trace.api.entity.EntityListRequest;
import com.baidu.trace.api.entity.EntityListResponse;
import com.baidu.trace.api.entity.OnEntityListener;
import com.baidu.trace.model.LocationMode;
import com.baidu.trace.model.OnTraceListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LBSTraceClient {
    /** entity name to the second it was last active, per service */
    private static final Map<String, Long> activeEntities = new LinkedHashMap<>();

    private final LocationManager locationManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Trace trace;
    private int gatherInterval;
    private int packInterval;
    private LocationMode locationMode;

    public LBSTraceClient(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Both intervals are only stored and never read, so no positions are gathered or packed for
     * upload, unlike the SDK, which uses them to collect and send points.
     */
    public void setInterval(int gatherInterval, int packInterval) {
        this.gatherInterval = gatherInterval;
        this.packInterval = packInterval;
    }

    /**
     * The mode is stored but changes nothing here; in the SDK it chooses the positioning source.
     */
    public void setLocationMode(LocationMode locationMode) {
        this.locationMode = locationMode;
    }

    public void startTrace(Trace trace, OnTraceListener listener) {
        this.trace = trace;
        touch();
        mainHandler.post(() -> listener.onStartTraceCallback(0, "success"));
    }

    public void startGather(OnTraceListener listener) {
        touch();
        mainHandler.post(() -> listener.onStartGatherCallback(0, "success"));
    }

    public void stopGather(OnTraceListener listener) {
        mainHandler.post(() -> listener.onStopGatherCallback(0, "success"));
    }

    /**
     * The trace argument is ignored: the one given to startTrace is stamped and then cleared.
     */
    public void stopTrace(Trace trace, OnTraceListener listener) {
        touch();
        this.trace = null;
        mainHandler.post(() -> listener.onStopTraceCallback(0, "success"));
    }

    public void queryEntityList(EntityListRequest request, OnEntityListener listener) {
        List<EntityInfo> entities = new ArrayList<>();
        Location last = lastKnownLocation();
        synchronized (activeEntities) {
            for (Map.Entry<String, Long> entry : activeEntities.entrySet()) {
                String[] key = entry.getKey().split("/", 2);
                if (Long.parseLong(key[0]) == request.getServiceId() && entry.getValue() >= request.getActiveTime()) {
                    entities.add(new EntityInfo(key[1], last == null ? null
                            : new EntityInfo.LatestLocation(last.getLatitude(), last.getLongitude())));
                }
            }
        }
        int from = Math.max(0, (request.getPageIndex() - 1) * request.getPageSize());
        List<EntityInfo> page = new ArrayList<>(entities.subList(Math.min(from, entities.size()),
                Math.min(from + request.getPageSize(), entities.size())));
        mainHandler.post(() -> listener.onEntityListCallback(new EntityListResponse(page)));
    }

    private void touch() {
        if (trace != null) {
            synchronized (activeEntities) {
                activeEntities.put(trace.serviceId + "/" + trace.entityName, System.currentTimeMillis() / 1000);
            }
        }
    }

    private Location lastKnownLocation() {
        try {
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            return location != null ? location : locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException e) {
            return null;
        }
    }
}

/*
 * A bare Service with no logic of its own: onBind returns null, so any attempt to bind gets no
 * interface.
 */
package com.zaldevex.movehelper.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 个推推送服务：MainActivity passes this class to PushManager.initialize, so the push SDK runs in
 * this service. Messages are handed to GetuiIntentService, not here.
 */
public class GetuiPushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

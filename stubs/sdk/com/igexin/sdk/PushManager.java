/*
 * Stand-in for the Getui push SDK (its server and SDK can't be had). It starts the push service
 * the app hands it and keeps the alias bound to the user. A message is delivered by starting the
 * app's GTIntentService with a payload extra, as the SDK would.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

public class PushManager {
    private static final PushManager instance = new PushManager();

    private String alias;

    public static PushManager getInstance() {
        return instance;
    }

    public void initialize(Context context, Class<? extends Service> serviceClass) {
        context.startService(new Intent(context, serviceClass));
    }

    /**
     * Ignored in this stub; in the Getui SDK this names the GTIntentService subclass that receives
     * its callbacks.
     */
    public void registerPushIntentService(Context context, Class<? extends GTIntentService> serviceClass) {
    }

    public boolean bindAlias(Context context, String alias) {
        this.alias = alias;
        return alias != null && alias.length() > 0;
    }

    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return true;
    }

    public String getAlias() {
        return alias;
    }
}

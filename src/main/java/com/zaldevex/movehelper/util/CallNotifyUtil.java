/*
 * Posts a push message to the status bar. showNotification creates the notification channel on
 * Android 8.0 and later, and builds an intent for the target activity carrying the message's ids.
 * It wraps that intent in a PendingIntent keyed by the same notification id and posts the
 * notification under that id. Messages with the same send time therefore reuse one notification
 * slot and one PendingIntent.
 */
package com.zaldevex.movehelper.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.zaldevex.movehelper.R;

/**
 * 通知栏显示推送消息
 */
public class CallNotifyUtil {

    /**
     * Channel id used both when creating the channel and when building each notification, so the
     * two must stay equal.
     */
    private static final String CHANNEL_ID = "push_message";

    /**
     * A tap opens target with the extras the opened screens read: workId, isNotification,
     * timeStamp (the send time, used to mark the message read) and commonUrl.
     */
    public static void showNotification(Context context, String ticker, String title, String content,
                                        String id, String targetUrl, String sendTime, Class<?> target) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Without a notification service the message is dropped silently.
        if (manager == null) return;
        if (Build.VERSION.SDK_INT >= 26) {
            // Creating a channel that already exists does nothing, so calling this on every
            // message is harmless.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "推送消息", NotificationManager.IMPORTANCE_DEFAULT));
        }

        Intent intent = new Intent(context, target);
        intent.putExtra("workId", id);
        intent.putExtra("isNotification", "isClick");
        intent.putExtra("timeStamp", sendTime);
        intent.putExtra("commonUrl", targetUrl);
        // Required to start an activity from a context that is not an Activity, such as a service.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // One notification per message: the same send time replaces it, as the database does.
        int notifyId = sendTime != null ? sendTime.hashCode() : (int) System.currentTimeMillis();
        // FLAG_UPDATE_CURRENT makes a repeated notifyId replace the stored extras, so a tap opens
        // with the latest message's data.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= 23) {
            // FLAG_IMMUTABLE keeps the PendingIntent's intent from being changed by whoever fires
            // it; it is added only where the API supports it.
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        // The request code equals notifyId, so messages with different send times get separate
        // PendingIntents instead of overwriting one another's extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notifyId, intent, flags);

        // The builder takes the channel id; on versions before Android 8.0 the support library
        // ignores it.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.push_notify_icon)
                .setTicker(ticker)
                .setContentTitle(title)
                .setContentText(content)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        // Posting with an existing notifyId replaces that notification rather than adding a second
        // one; setAutoCancel removes it once tapped.
        manager.notify(notifyId, builder.build());
    }
}

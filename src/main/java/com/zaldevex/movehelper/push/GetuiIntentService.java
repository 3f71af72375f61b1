/*
 * Receives events from the push SDK's service. Pass-through payloads are the main path. Their JSON
 * bytes become a MessagePush, which is marked unread and stored in the local database under the
 * signed-in user id, or a fixed fallback id. The message then becomes a status-bar notification
 * whose tap target depends on the message's target code. The other callbacks only log or do
 * nothing, and onHandleIntent writes every intent extra to the log after the base class has
 * handled the intent.
 */
package com.zaldevex.movehelper.push;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.zaldevex.movehelper.MainActivity;
import com.zaldevex.movehelper.R;
import com.zaldevex.movehelper.activity.GrabOrderPoolActivity;
import com.zaldevex.movehelper.activity.MovingDetailActivity;
import com.zaldevex.movehelper.activity.WebActivity;
import com.zaldevex.movehelper.database.MessagePushDao;
import com.zaldevex.movehelper.model.MessagePush;
import com.zaldevex.movehelper.util.CallNotifyUtil;
import com.zaldevex.movehelper.util.LogUtils;
import com.zaldevex.movehelper.util.PrefsUtil;
import com.zaldevex.movehelper.util.SystemUtil;

import java.util.Iterator;
import java.util.Set;

/**
 * 继承 GTIntentService 接收来自GeTui Server 的消息
 */

public class GetuiIntentService extends GTIntentService {

    public GetuiIntentService() {
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        // Base handling runs first; the loop below only logs each extra as a key and value pair.
        super.onHandleIntent(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            Set<String> keySet = bundle.keySet();
            if (keySet != null) {
                Iterator<String> iterator = keySet.iterator();
                while (iterator.hasNext()) {
                    String nextKey = iterator.next();
                    LogUtils.log("GTIntentService", "onReceive: " + nextKey + " , " + bundle.get(nextKey));
                }
            }
        }



    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {

    }

    /**
     * 获取cid
     */
    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e("GTIntentService", "onReceiveClientId -> clientid = " + clientid);
    }

    /**
     * 接受透传消息
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        byte[] payload = msg.getPayload();
        if (payload != null) {
            // Decoded with the platform default charset.
            String data = new String(payload);

            MessagePush messagePush = JSON.parseObject(data, MessagePush.class);
            messagePush.setUnRead(0);//未读

            //根据ID确定存的是谁的消息
            String userId = PrefsUtil.getUserId(context);
            // With no signed-in user the message is filed under a fixed fallback id, and whichever
            // id is used is also saved via setOnlyId.
            if (TextUtils.isEmpty(userId))
                userId = "$4rjekltjejlkjeglkejkg";
            PrefsUtil.setOnlyId(context, userId);

            //存储到数据库
            MessagePushDao dao = new MessagePushDao(context.getApplicationContext());
            // Saving happens before the target check, so messages with an unknown target are still
            // stored even though they get no notification.
            dao.saveMessage(messagePush, userId);

            String title = messagePush.getTitle();
            String content = messagePush.getContent();
            String orderId = messagePush.getOrderId();
            String targetUrl = messagePush.getTargetUrl();
            String sendTime = messagePush.getSendTime();
            String contractCode = messagePush.getOrderCode();
            int target = messagePush.getTarget();
            // The target code picks the screen and the id passed along. Target 1 opens
            // MovingDetailActivity with orderId, and target 3 opens WebActivity. Targets 2 and 5
            // open MovingDetailActivity with the order code in place of orderId. Target 6 opens
            // MainActivity and target 7 opens GrabOrderPoolActivity, both with the order code. For
            // example, target 5 with order code X passes X as the order id.
            Class type = null;
            if (target == 1) {// 订单页面
                type = MovingDetailActivity.class;
            } else if (target == 3) {// webView页面
                type = WebActivity.class;
            } else if (target == 5 || target == 2) {
                type = MovingDetailActivity.class;
                orderId = contractCode;
            } else if (target == 6) {
                type = MainActivity.class;
                orderId = contractCode;
            } else if (target == 7) { //接到订单提醒
                //判断APP是否在后台，如果在后台播放抢单语音
                if (!SystemUtil.isAppForeground(context)) {
                    MediaPlayer mediaPlayer = MediaPlayer.create(context, R.raw.grab_order);
                    mediaPlayer.start();
                }

                type = GrabOrderPoolActivity.class;
                orderId = contractCode;
            } else {
                // Any other target code ends here, after the save, without a notification.
                return;
            }
            // The notification header text is fixed; title, content, id, URL and send time come
            // from the message.
            CallNotifyUtil.showNotification(context, "您有一条消息", title, content, orderId, targetUrl, sendTime, type);//通知栏显示推送消息
        } else {
            LogUtils.log("GTIntentService", "onReceiveMessageData:  play load == null");
        }
    }

    /**
     * cid 离线上线通知。
     */
    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        // Only going offline is logged; going online does nothing.
        if (online) {
        } else {
            Log.e("GTIntentService", "online = " + online);
        }
    }

    /**
     * 通知到达
     */
    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {

    }

    /**
     * 通知点击
     */
    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {
    }

    /**
     * 接受命令执行的结果。
     */
    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage msg) {
    }
}

/*
 * Handles broadcast intents from the Getui push SDK and branches on the integer "action" extra in
 * the bundle. In the branch that reads a payload, it first sends a feedback receipt. It then
 * parses the payload JSON into a MessagePush, saves it under the current user id through
 * MessagePushDao, and shows a notification whose screen and id depend on the message's target
 * field. Each non-null payload is also appended to the static receivedLog.
 */
package com.zaldevex.movehelper.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.igexin.sdk.PushManager;
import com.zaldevex.movehelper.MainActivity;
import com.zaldevex.movehelper.activity.MovingDetailActivity;
import com.zaldevex.movehelper.activity.WebActivity;
import com.zaldevex.movehelper.database.MessagePushDao;
import com.zaldevex.movehelper.model.MessagePush;
import com.zaldevex.movehelper.util.CallNotifyUtil;
import com.zaldevex.movehelper.util.LogUtils;
import com.zaldevex.movehelper.util.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

public class GetuiPushReceiver extends BroadcastReceiver {

	/**
	 * Static, so payload text builds up across every broadcast and every receiver instance; this
	 * class only appends to it.
	 */
	public static StringBuilder receivedLog = new StringBuilder();
	
	/**
	 * Compared with the intent action only to emit a debug log; processing continues whatever the
	 * action is.
	 */
	String pushAction = "com.igexin.sdk.action.YOUR_GETUI_APP_ID";	

	private List<MessagePush> pushMessages = new ArrayList<MessagePush>();

	@Override
	public void onReceive(Context context, Intent intent) {

		if (intent.getAction().equals(pushAction)) {
			LogUtils.debug("tuouchuan:", "action 000");
		}
		Bundle bundle = intent.getExtras();
		Log.d("GetuiSdkDemo", "onReceive() action=" + bundle.getInt("action"));

		// Bundle.getInt returns 0 when the key is absent, so such an intent falls through to the
		// default branch.
		switch (bundle.getInt("action")) {
		case 10001: {
			LogUtils.debug("tuouchuan:", "zhixingle 111");

			// 获取透传数据
			byte[] payload = bundle.getByteArray("payload");
			String taskid = bundle.getString("taskid");
			String messageid = bundle.getString("messageid");
			// 第三方回执调用接口
			boolean result = PushManager.getInstance().sendFeedbackMessage(
					context, taskid, messageid, 90001);
			System.out.println("第三方回执接口调用"
					+ (result ? "成功" : "失败"));

			if (payload != null) {
				// The byte-to-String conversion uses the platform default charset.
				String data = new String(payload);

				LogUtils.debug("GetuiSdkDemo", "receiver payload : " + data);
				MessagePush msg = JSON.parseObject(data, MessagePush.class);
				msg.setUnRead(0);
				
				String uid = PrefsUtil.getUserId(context);
				// With no stored user id, a fixed string is used instead, so the message is still
				// saved and that id is also written through setOnlyId.
				if(TextUtils.isEmpty(uid)) {
					uid = "$4rjekltjejlkjeglkejkg";
				}
				PrefsUtil.setOnlyId(context, uid);
				MessagePushDao store = new MessagePushDao(context.getApplicationContext());
				store.saveMessage(msg, uid);

				String title = msg.getTitle();
				String content = msg.getContent();
				String suffix = msg.getOrderId();
				String targetUrl = msg.getTargetUrl();
				String time = msg.getSendTime();
				int target = msg.getTarget();
				String orderCode = msg.getOrderCode();
				
				// the target type decides which screen the notification opens and which id it carries
				Class push_intent=null;
				String suffix2=null;
				// Example: target 2 opens MovingDetailActivity with orderCode, while target 1
				// opens the same screen with orderId; a target without a branch, such as 4, shows
				// no notification but the message is still saved and logged.
				if(target==1){
					push_intent=MovingDetailActivity.class;
					suffix2=suffix;
					CallNotifyUtil.showNotification(context, "您有一条消息", title, content,
							suffix2, targetUrl, time, push_intent);
				}
				else if(target==2){
					push_intent=MovingDetailActivity.class;
					suffix2=orderCode;
					CallNotifyUtil.showNotification(context, "您有一条消息", title, content,
							suffix2, targetUrl, time, push_intent);
				}
				else if(target==3){
					push_intent=WebActivity.class;
					suffix2=suffix;
					CallNotifyUtil.showNotification(context, "您有一条消息", title, content,
							suffix2, targetUrl, time, push_intent);
				}
				else if(target==5){
					push_intent=MovingDetailActivity.class;
					suffix2=orderCode;
					CallNotifyUtil.showNotification(context, "您有一条消息", title, content,
							suffix2, targetUrl, time, push_intent);
				}
				else if(target==6){
					push_intent=MainActivity.class;
					suffix2=orderCode;
					CallNotifyUtil.showNotification(context, "您有一条消息", title, content,
							suffix2, targetUrl, time, push_intent);
				}

				// Runs after the target checks, so every non-null payload is recorded whatever its
				// target.
				receivedLog.append(data);
				receivedLog.append("\n");
			}

			break;
		}
		case 10002:
			LogUtils.debug("tuouchuan:", "zhixingle 222");

			// 获取ClientID(CID)
			String cid = bundle.getString("clientid");

			break;

		case 10006:
			LogUtils.debug("tuouchuan:", "zhixingle 333");
			break;

		default:
			break;
		}
	}

}

/*
 * Shows push messages as list rows and reuses row views through a ViewHolder kept in each view's
 * tag. A row shows the title, trimmed content, send time as HH:mm and a read or unread icon.
 * Tapping a row marks it read in memory and routes on the message's target code. When deleteMode
 * is nonzero, a delete control sends a local broadcast carrying the row index and removes the
 * stored message by send time and the prefs id. The list belongs to the caller and is held by
 * reference.
 */
package com.zaldevex.movehelper.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zaldevex.movehelper.MainActivity;
import com.zaldevex.movehelper.R;
import com.zaldevex.movehelper.activity.GrabOrderPoolActivity;
import com.zaldevex.movehelper.activity.MovingDetailActivity;
import com.zaldevex.movehelper.activity.WebActivity;
import com.zaldevex.movehelper.database.MessagePushDao;
import com.zaldevex.movehelper.model.MessagePush;
import com.zaldevex.movehelper.util.DateUtil;
import com.zaldevex.movehelper.util.LogUtils;
import com.zaldevex.movehelper.util.PrefsUtil;

import java.util.List;

public class MessageListAdapter extends BaseAdapter {

	private List<MessagePush> messages;
	/**
	 * Both fields get the same object, because the constructor assigns its one context to each.
	 */
	private Context context, appContext;
	/**
	 * Each getView and each delete click overwrites this, so the row click listeners read captured
	 * final copies instead.
	 */
	private MessagePush currentMessage;
	/**
	 * The click handlers share this one field and reassign it on every click that opens a screen.
	 */
	private Intent launchIntent;
	/**
	 * A value of 0 hides the delete control, and any other value shows it.
	 */
	private int deleteMode;

	public MessageListAdapter(Context context,
			List<MessagePush> messages, int deleteMode) {
		this.context = context;
		this.messages = messages;
		this.appContext = context;
		this.deleteMode = deleteMode;
	}

	@Override
	public int getCount() {
		// messages must not be null, since size() is called on it directly.
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		// This returns null, and getItemId returns 0, for every position, so callers read rows
		// from the list they supplied.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		final ViewHolder holder;
		// Only a newly inflated row runs findViewById. A recycled row gets its holder back from
		// the tag.
		if (convertView == null) {
			convertView = View.inflate(appContext,
					R.layout.message_item_list, null);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_read_coin);
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.content = (TextView) convertView
					.findViewById(R.id.tv_content);
			holder.delete = (TextView) convertView.findViewById(R.id.tv_delete);
			holder.layout = (RelativeLayout) convertView.findViewById(R.id.rl_message_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		currentMessage = messages.get(position);
		holder.title.setText(currentMessage.getTitle());
		// getContent must not return null, because trim() is called on its result.
		holder.content.setText(currentMessage.getContent().trim());
		// If the send time does not parse as a long, the exception is printed and a recycled row
		// keeps its previous time text.
		try {
			long  timeStamp =  Long.parseLong(currentMessage.getSendTime());
			holder.time.setText(DateUtil.formatWithPattern(timeStamp, "HH:mm"));
		} catch(Exception e) {
			e.printStackTrace();
		}

		//对是否看过消息进行判断
		if (currentMessage.getUnRead() == 0) { //未读
			holder.icon.setImageResource(R.mipmap.unread_coin);
		} else if (currentMessage.getUnRead() == 1){//已读
			holder.icon.setImageResource(R.mipmap.read_coin);
		}

		// These are copied into finals so the listener uses this row's values rather than
		// currentMessage, which later binds overwrite.
		final int target = currentMessage.getTarget();

		final String timeStamp = currentMessage.getSendTime(),
				orderId = currentMessage.getOrderId(),
				orderCode = currentMessage.getOrderCode(),
				targetUrl = currentMessage.getTargetUrl();

		// Every bind sets a new listener, which replaces the one a recycled view carried for its
		// old position.
		holder.layout.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// This marks the message read in memory. Targets 6 and 7 also write the read state
				// through MessagePushDao; the others leave it to the opened screen (timeStamp).
				messages.get(position).setUnRead(1);
				holder.icon.setImageResource(R.mipmap.read_coin);
				// Target codes: 1 opens detail by orderId, 3 a web page, 2 and 5 detail by orderCode,
				// 6 the recommend tab, and 7 the grab pool. Any other value only marks the message
				// read.
				if (target == 1) {
					launchIntent = new Intent(context, MovingDetailActivity.class);
					launchIntent.putExtra("workId", orderId);//工单号

				} else if (target == 3) {
					launchIntent = new Intent(context, WebActivity.class);
					launchIntent.putExtra("isNotification", "isClick");
					launchIntent.putExtra("timeStamp", timeStamp);
					launchIntent.putExtra("commonUrl", targetUrl);
					// Target 3 starts here and returns because it adds commonUrl, whereas targets
					// 1, 2 and 5 fall through to the shared extras below.
					appContext.startActivity(launchIntent);
					return;
				} else if (target == 5 || target == 2) {
					launchIntent = new Intent(context, MovingDetailActivity.class);
					launchIntent.putExtra("workId", orderCode);
					LogUtils.debug("orderId", "====  " + orderCode);
				} else if (target == 6) {
					MessagePushDao dao = new MessagePushDao(context);
					dao.updateUnRead(timeStamp, 1);
					// The tab switch happens only when the hosting Context is a MainActivity.
					// Otherwise the click only stores the read state.
					if (context instanceof MainActivity) ((MainActivity)context).showRecommendTab();
					return;
				} else if (target == 7) {
					new MessagePushDao(context).updateUnRead(timeStamp, 1);
					launchIntent = new Intent(context,GrabOrderPoolActivity.class);
					appContext.startActivity(launchIntent);
					return;
				} else {
					return;
				}
				// Shared by targets 1, 2 and 5.
				launchIntent.putExtra("isNotification", "isClick");
				launchIntent.putExtra("timeStamp", timeStamp);
				appContext.startActivity(launchIntent);
			}
		});


		// When deleteMode is 0, no delete listener is attached. A recycled view may still carry
		// one from an earlier bind, but it stays hidden.
		if (deleteMode == 0) {
			holder.delete.setVisibility(View.GONE);
		} else {
            holder.delete.setVisibility(View.VISIBLE);
			holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					// The message is read again by position at click time, so the delete acts on
					// whatever message occupies that index at that moment.
					currentMessage = messages.get(position);
					Intent intentBroadcast = new Intent(
							"com.zaldevex.movehelper.broadcast.mv.detail_control");
					intentBroadcast.putExtra("mv_detail_control",
							"delete_push_message");
					// Receivers of the broadcast get the row index. The database row is deleted
					// separately using the send time together with the prefs id.
					intentBroadcast.putExtra("push_message_index", position);
					LocalBroadcastManager.getInstance(context).sendBroadcast(
							intentBroadcast);
					String onlyId = PrefsUtil.getOnlyId(context);
					MessagePushDao dao = new MessagePushDao(context);
					dao.deleteMessage(currentMessage.getSendTime(), onlyId);
				}
			});
		}
		return convertView;
	}

	/**
	 * Caches a row's child views so that rebinding a recycled view skips the lookups.
	 */
	private static class ViewHolder {
		ImageView icon;
		TextView title, time, content, delete;
		RelativeLayout layout;
	}


}

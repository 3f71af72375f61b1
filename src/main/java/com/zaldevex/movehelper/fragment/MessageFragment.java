/*
 * Lists the push messages stored locally for the current user and lets the user switch that list
 * between normal and edit display. onCreateView and every return from hidden call loadMessages,
 * which re-reads MessagePushDao, resets edit mode and rebuilds MessageListAdapter. toggleEditMode
 * re-reads the messages and rebuilds the adapter with the other mode flag. A local broadcast
 * receiver, registered in initViews and unregistered in onDestroy, removes one entry by index from
 * the in-memory list.
 */
package com.zaldevex.movehelper.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zaldevex.movehelper.R;
import com.zaldevex.movehelper.activity.GrabOrderPoolActivity;
import com.zaldevex.movehelper.adapter.MessageListAdapter;
import com.zaldevex.movehelper.base.BaseFragment;
import com.zaldevex.movehelper.database.MessagePushDao;
import com.zaldevex.movehelper.model.MessagePush;
import com.zaldevex.movehelper.util.LogUtils;
import com.zaldevex.movehelper.util.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息页
 */
public class MessageFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Set in onCreateView and reused in onDestroy for unregistering, so onDestroy depends on the
	 * view having been created.
	 */
	private Context mContext;
	private TextView grabOrderView;
	private TextView editView;
	private ListView listView;
	private TextView unreadCountView;
	private RelativeLayout emptyView;
	private MessagePushDao messageDao;
	private MessageListAdapter adapter;
	/**
	 * Replaced by each DAO query, which may return null. The receiver and toggleEditMode work on
	 * whichever list is current.
	 */
	private List<MessagePush> messages = new ArrayList<MessagePush>();
	/**
	 * 0 for normal display and 1 after toggling to edit; it is passed to the adapter as its mode
	 * argument.
	 */
	private int editMode = 0;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
			View rootView = View.inflate(getActivity(),
					R.layout.fragment_my_message, null);
			
		mContext = getActivity();
		messageDao = new MessagePushDao(mContext.getApplicationContext());
		initViews(rootView);
		loadMessages();
		return rootView;
	}

	private void initViews(View parentView) {

		grabOrderView = (TextView) parentView
				.findViewById(R.id.tv_grab_order);
		editView = (TextView) parentView.findViewById(R.id.tv_edit);
		listView = (ListView) parentView.findViewById(R.id.xl_list);
		unreadCountView = (TextView) parentView.findViewById(R.id.tv_un_num);
		emptyView = (RelativeLayout) parentView.findViewById(R.id.rl_none);
		
		  // Unregistered in onDestroy(). The receiver field is initialised before this runs, so it is
		  // never null at this point.
		  IntentFilter filter=new IntentFilter();
		  filter.addAction("com.zaldevex.movehelper.broadcast.mv.detail_control");
		  LocalBroadcastManager.getInstance(mContext).registerReceiver(receiver, filter); 
	}

	private void loadMessages() {

		// Every reload leaves edit mode, so the label and flag are reset before the list is
		// rebuilt.
		editView.setText("编辑");
		editMode = 0;

		String userId = PrefsUtil.getOnlyId(mContext);
		messages = messageDao.queryByUid(userId);
		
		//无消息时，隐藏了listview  删除按钮
		if (messages == null || messages.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
			 listView.setVisibility(View.GONE);
			 editView.setVisibility(View.GONE);
		} 
		// This condition is the exact opposite of the one above, so only one of the two is shown:
		// the empty view, or the list with its edit button.
		if ( messages != null && messages.size() > 0) {
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			editView.setVisibility(View.VISIBLE);
		}
		LogUtils.log("messageList:", JSON.toJSONString(messages));
		// A new adapter with mode 0 is built on every load rather than refreshing the old one.
		adapter = new MessageListAdapter(mContext, messages, 0);
		 listView.setAdapter(adapter);
		
		editView.setOnClickListener(this);
		grabOrderView.setOnClickListener(this);
	}
	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		switch (view.getId()) {
		case R.id.tv_grab_order: //立即抢单
			Intent intent = new Intent(mContext, GrabOrderPoolActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_edit: //编辑或完成
			  toggleEditMode();
			break;
		default:
			break;
		}
	}
	 /**
     * 控制编辑状态
     * */		
	private void toggleEditMode() {
		// With no messages there is nothing to edit, so the mode and label stay unchanged.
		if(messages == null){
			return;
		}
        if (messages.size() == 0) {
            return;
        }
        // Empties the list the current adapter was given, then reads the messages again from the
        // DAO, so the new adapter starts from the stored data.
        messages.clear();
        
		String userId = PrefsUtil.getOnlyId(mContext);
		messages = messageDao.queryByUid(userId);
		
        // Flips between the two modes: 0 becomes 1 with the label "完成", and 1 becomes 0 with "编辑".
        // Any other value returns without touching the list view.
        if (editMode == 0) {
            editView.setText("完成");
            editMode = 1;
            adapter = new MessageListAdapter(mContext, messages, 1);
        } else if (editMode == 1) {
            editView.setText("编辑");
            editMode = 0;
            adapter = new MessageListAdapter(mContext, messages, editMode);
        } else {
            return;
        }
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Showing the fragment again reloads from the DAO, which also ends any edit mode in
		// progress.
		if (!hidden) {
			loadMessages();
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(receiver!=null){
			LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver); 
		}
	}
	/**
	 * 收到广播后删除对应位置的推送消息
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the "delete_push_message" command is handled; an empty or different value is
			// ignored.
			String mv_detail_type_control = intent.getStringExtra("mv_detail_control");
			if(!TextUtils.isEmpty(mv_detail_type_control)){
				if("delete_push_message".equals(mv_detail_type_control)){
					Bundle bundle = intent.getExtras();
					// getInt returns 0 when the index extra is absent, so such a broadcast removes
					// the first message.
					int  index = bundle.getInt("push_message_index");
					// Out-of-range indexes are skipped: with 3 messages, index 2 removes the last
					// one and index 3 does nothing. Only the in-memory list changes, because the
					// DAO is not called here.
					if(index < messages.size()){
						messages.remove(index);
						adapter.notifyDataSetChanged();
					}
				}
		    }
		}
	};
}

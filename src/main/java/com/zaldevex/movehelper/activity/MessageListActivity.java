/*
 * Lists the stored push messages for the current user and lets the user switch between a viewing
 * adapter and an editing adapter. onCreate sets context first; then initViews registers a local
 * receiver for deletions, and loadMessages reads the list from MessagePushDao and installs the
 * adapter. The receiver, the edit toggle and the adapter all work on the messages list, and each
 * toggle replaces that list with a fresh query. Leaving by the back row or the back key reports
 * RESULT_OK to the caller.
 */
package com.zaldevex.movehelper.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldevex.movehelper.R;
import com.zaldevex.movehelper.adapter.MessageListAdapter;
import com.zaldevex.movehelper.database.MessagePushDao;
import com.zaldevex.movehelper.base.BaseActivity;
import com.zaldevex.movehelper.model.MessagePush;
import com.alibaba.fastjson.JSON;
import com.zaldevex.movehelper.util.LogUtils;
import com.zaldevex.movehelper.util.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

/** 消息列表 */

public class MessageListActivity extends BaseActivity {

    /** 消息列表 */
    private List<MessagePush> messages = new ArrayList<>();
    /**
     * Set to this in onCreate before loadMessages, which needs it for the preferences lookup and
     * the DAO.
     */
    private Context context;
    private ListView listView;
    private MessageListAdapter adapter;
    private TextView editButton;
    private RelativeLayout backLayout;
    private TextView emptyText;
    /** 0表示查看模式，1表示编辑模式 */
    private int editMode = 0;

    /**
     * Removes the message at the "push_message_index" extra that MessageListAdapter sends after a
     * delete. Bundle.getInt returns 0 when the key is absent, so an intent without it removes the
     * first item.
     */
    private BroadcastReceiver deleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter matches only the action, so this extra picks out delete commands and
            // ignores other control values. Example: with five messages and index 2, the third
            // item is removed and four remain; index 5 is out of range and nothing changes.
            if ("delete_push_message".equals(intent.getStringExtra("mv_detail_control"))) {
                Bundle bundle =intent.getExtras();
                if (bundle == null || messages == null) {
                    return;
                }
                int position = bundle.getInt("push_message_index");
                if (position < 0 || position >= messages.size()) {
                    return;
                }
                messages.remove(position);
                adapter.notifyDataSetChanged();
            }
        }
    };

    /** 初始化视图 */
    private void initViews() {
        editButton = (TextView) findViewById(R.id.tv_edit);
        listView = (ListView) findViewById(R.id.xl_list);
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        emptyText = (TextView) findViewById(R.id.tv_un_num);

        // Registered on LocalBroadcastManager, where MessageListAdapter sends its delete. It is
        // unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(deleteReceiver, new IntentFilter() {{
            addAction("com.zaldevex.movehelper.broadcast.mv.detail_control");
        }});

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    /** 加载消息列表 */
    private void loadMessages() {
        // The id from PrefsUtil is the key passed to queryByUid, so only that user's messages are
        // listed.
        String token = PrefsUtil.getOnlyId(context);
        messages = new MessagePushDao(context).queryByUid(token);

        // Together these two checks cover every case: the empty text shows for a null or empty
        // result and is hidden otherwise.
        if (null == messages || messages.size() == 0) {
            emptyText.setVisibility(View.VISIBLE);
        }
        if (null != messages && messages.size() > 0) {
            emptyText.setVisibility(View.GONE);
        }
        LogUtils.log("messageList:", JSON.toJSONString(messages));

        // The third argument selects the adapter mode; 0 matches editMode's starting value.
        adapter = new MessageListAdapter(context, messages, 0);
        listView.setAdapter(adapter);

        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a null or empty list nothing happens, so neither the mode nor the button
                // text changes.
                if (messages == null || messages.size() == 0) {
                    return;
                }
                // Empties the current list object before messages is pointed at the newly queried
                // list.
                messages.clear();
                String token = PrefsUtil.getOnlyId(context);
                // Reloads through MessagePushDao on every toggle instead of reusing the
                // in-memory list.
                messages = new MessagePushDao(context).queryByUid(token);
                // Each branch flips editMode, builds a new adapter in the new mode and sets it on
                // the ListView. The label reads 完成 while editing and 编辑 while viewing.
                if (editMode == 0) {
                    editButton.setText("完成");
                    editMode = 1;

                    adapter = new MessageListAdapter(context, messages, 1);
                    listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else if (editMode == 1) {
                    editButton.setText("编辑");
                    editMode = 0;

                    adapter = new MessageListAdapter(context, messages, 0);
                    listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        this.context = this;
        initViews();
        loadMessages();
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration made in initViews.
        if (deleteReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(deleteReceiver);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key gives the same RESULT_OK as the back row, and the event is still passed on
        // to super.onKeyUp.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
        return super.onKeyUp(keyCode, event);
    }


}

/*
 * Tests how push messages are stored, notified and routed, the message tab built from the stored
 * messages, the web message screen, and the grab-order pool with its detail screen, all under
 * Robolectric against the backend that setUp starts through Host. setUp logs in U1001 from the
 * backend's own user record and sets the clock gap that grab countdowns are measured against. push
 * feeds a JSON payload to GetuiIntentService the way the push SDK delivers it, then waits until
 * the message is stored under U1001 and, for routed targets, notified. Rows are found by their
 * visible text after forcing a layout, and the pool's periodic list requests are counted in the
 * backend's request log.
 */
package com.zaldevex.movehelper;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zaldevex.movehelper.activity.GrabOrderPoolActivity;
import com.zaldevex.movehelper.activity.GrabOrderPoolDetailActivity;
import com.zaldevex.movehelper.activity.MovingDetailActivity;
import com.zaldevex.movehelper.activity.WebActivity;
import com.zaldevex.movehelper.base.ApplicationMH;
import com.zaldevex.movehelper.database.MessagePushDao;
import com.zaldevex.movehelper.database.UserDao;
import com.zaldevex.movehelper.model.MessagePush;
import com.zaldevex.movehelper.model.UserInfo;
import com.zaldevex.movehelper.push.GetuiIntentService;
import com.zaldevex.movehelper.util.PrefsUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.Host;
import standin.OrderRoutes;
import standin.StandInServer;
import standin.UserRoutes;

/** Push messages, the message tab, the web message screen and the grab-order pool. */
@RunWith(RobolectricTestRunner.class)
public class MessagesAndGrabTest {
    /**
     * LIST is the request path the grab pool uses to fetch its list, and requests() counts entries
     * that match it exactly.
     */
    private static final String URL = "http://127.0.0.1/m.html", LIST = "smsApi/zrs/grab/order/list";
    private StandInServer backend;
    private ApplicationMH app;
    /**
     * Every pool a test opens is kept here so tearDown can stop its polling.
     */
    private final List<GrabOrderPoolActivity> pools = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = Host.startBackend();
        app = (ApplicationMH) RuntimeEnvironment.getApplication();
        logIn("U1001");
        // as the welcome screen's clock request leaves it
        ApplicationMH.getInstance().gapTime = System.currentTimeMillis() - UserRoutes.now(backend);
    }

    /** Stops the pools' 5 s polling, which would otherwise run on into the next test. */
    @After
    public void tearDown() {
        // Disposing the pool's subscriptions cancels the 5 s timer, so it stops sending list
        // requests.
        for (GrabOrderPoolActivity pool : pools) pool.getDisposables().dispose();
    }

    private void logIn(String uid) {
        // The user is copied from the backend's record for that uid, so fields such as city and
        // grab permission match what the server will check.
        UserInfo user = JSON.parseObject(UserRoutes.findUser(backend, "uid", uid).toJSONString(), UserInfo.class);
        PrefsUtil.setUserId(app, uid);
        new UserDao(app).saveUser(user);
        ApplicationMH.getInstance().setUserInfo(user);
    }

    /** Delivers a push to the app's GetuiIntentService as the SDK does. */
    private void push(int target, String sendTime, String url) {
        // Title, order id and order code all carry the target number, so each message can be told
        // apart in the list and in the notification intents.
        JSONObject message = new JSONObject().fluentPut("title", "消息" + target).fluentPut("content", "内容")
                .fluentPut("orderId", "OID" + target).fluentPut("orderCode", "C" + target)
                .fluentPut("targetUrl", url).fluentPut("target", target).fluentPut("sendTime", sendTime);
        Intent intent = new Intent(app, GetuiIntentService.class)
                .putExtra("payload", message.toJSONString().getBytes(StandardCharsets.UTF_8));
        // The service is created and started directly with the payload extra set, bypassing the
        // SDK.
        Robolectric.buildService(GetuiIntentService.class, intent).create().startCommand(0, 1);
        // the notification is the service's last step; an unknown target stops after storing
        assertTrue(Host.waitFor(() -> stored(sendTime) != null && (target == 4 || notified(sendTime) != null), 5000));
    }

    private MessagePush stored(String sendTime) {
        // Looks only at messages stored under U1001, so it cannot see messages for the other uids
        // logged in by emptyViewWhenTheMoverMayNotGrabOrNothingIsOffered.
        for (MessagePush message : new MessagePushDao(app).queryByUid("U1001")) {
            if (message.getSendTime().equals(sendTime)) return message;
        }
        return null;
    }

    /** The intent a tap on the message's notification starts, or null. */
    private Intent notified(String sendTime) {
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            // Reads the intent saved inside the notification's PendingIntent; the message's
            // sendTime travels in it as timeStamp, which is how a notification is matched to its
            // message.
            Intent intent = shadowOf(n.contentIntent).getSavedIntent();
            if (sendTime.equals(intent.getStringExtra("timeStamp"))) return intent;
        }
        return null;
    }

    private void appImportance(int importance) {
        // Makes the app's package the only running process, with the given importance, which
        // decides whether a target-7 push plays its sound.
        RunningAppProcessInfo info = new RunningAppProcessInfo(app.getPackageName(), 1, null);
        info.importance = importance;
        shadowOf((android.app.ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(info));
    }

    /** The list's row showing the text, or null. */
    private static View row(ListView list, String text) {
        // Lays the list out at 1080 by 5000 so its rows exist as child views. Only rows inside
        // that height are searched, and null is returned when none shows the text, which the
        // delete and grab checks use.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (has(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        return null;
    }

    private static boolean has(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        // Descends only into visible groups, so text inside a hidden part of a row does not count;
        // the view passed in is matched by its own text before its visibility is checked.
        for (int i = 0; view instanceof ViewGroup && view.getVisibility() == VISIBLE && i < ((ViewGroup) view).getChildCount(); i++) {
            if (has(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Checks that the dialog is the grab confirmation before pressing its positive button.
        assertEquals("请确认是否能完成该笔订单", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private int requests() {
        // Synchronized on the request list itself, so the count is read under the same lock the
        // list is guarded with.
        synchronized (backend.requests) { return Collections.frequency(backend.requests, LIST); }
    }

    @Test
    public void pushIsStoredAndNotifiedAndTarget7PlaysInTheBackground() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every media source gets an empty MediaInfo, and each player's shadow is collected as it
        // is created, so the test can see whether a sound started.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // In the foreground none of the six pushes plays a sound, target 7 included.
        appImportance(RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        for (int target : new int[]{1, 2, 3, 4, 6, 7}) push(target, "100" + target, URL);
        assertTrue(players.isEmpty());
        appImportance(RunningAppProcessInfo.IMPORTANCE_CACHED);
        // Once the process is cached, a target-7 push starts playback; the first player created is
        // the one started.
        push(7, "1008", null);
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

        // Target 1 opens the order detail with orderId as workId, and marks the intent as coming
        // from a notification tap.
        assertEquals(MovingDetailActivity.class.getName(), notified("1001").getComponent().getClassName());
        assertEquals("OID1", notified("1001").getStringExtra("workId"));
        assertEquals("isClick", notified("1001").getStringExtra("isNotification"));
        // Target 2 also passes workId, but fills it from the order code instead of the order id.
        assertEquals("C2", notified("1002").getStringExtra("workId"));
        assertEquals(WebActivity.class.getName(), notified("1003").getComponent().getClassName());
        assertEquals(URL, notified("1003").getStringExtra("commonUrl"));
        // Targets 3, 6 and 7 open the web screen, the main screen and the grab pool; target 4 has
        // no notification.
        assertNull(notified("1004"));
        assertEquals(MainActivity.class.getName(), notified("1006").getComponent().getClassName());
        assertEquals(GrabOrderPoolActivity.class.getName(), notified("1007").getComponent().getClassName());
    }

    private MainActivity messageTab() throws Exception {
        MainActivity main = (MainActivity) Host.start(new Intent(app, MainActivity.class));
        // The ll_service_rules tab is the message tab; the queue is run so the fragment is shown
        // before it is used.
        main.findViewById(R.id.ll_service_rules).performClick();
        Host.run(100);
        return main;
    }

    private static View tab(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag("MessageFragment").getView();
    }

    private static int icon(View row) {
        // Returns the drawable resource of a row's read marker, so read and unread rows can be
        // compared.
        return shadowOf(((ImageView) row.findViewById(R.id.iv_read_coin)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void messageTabListsNewestFirstAndDeletesInEditMode() throws Exception {
        MainActivity main = messageTab();
        // With nothing stored, the empty view shows and the edit action is hidden.
        assertEquals(VISIBLE, tab(main).findViewById(R.id.rl_none).getVisibility());
        assertEquals(GONE, tab(main).findViewById(R.id.tv_edit).getVisibility());
        push(3, "2001", URL);
        push(7, "2002", null);
        // showing the tab again reloads it
        main.findViewById(R.id.ll_not_worklist).performClick();
        main.findViewById(R.id.ll_service_rules).performClick();
        Host.run(100);
        ListView list = tab(main).findViewById(R.id.xl_list);
        assertEquals(GONE, tab(main).findViewById(R.id.rl_none).getVisibility());
        // The message with the later sendTime is the first row; the unread icon shows until the
        // row is tapped.
        assertEquals(0, list.indexOfChild(row(list, "消息7")));
        assertEquals(1, list.indexOfChild(row(list, "消息3")));
        assertEquals(R.mipmap.unread_coin, icon(row(list, "消息7")));

        // Edit mode renames the action and shows a delete control on each row; deleting one row
        // removes it from both the list and the database.
        tab(main).findViewById(R.id.tv_edit).performClick();
        assertEquals("完成", text(main, R.id.tv_edit));
        row(list, "消息7").findViewById(R.id.tv_delete).performClick();
        Host.run(100);
        assertNull(row(list, "消息7"));
        assertNull(stored("2002"));
        assertNotNull(stored("2001"));
    }

    @Test
    public void rowTapOpensTheTargetAndMarksItRead() throws Exception {
        for (int target : new int[]{1, 3, 7, 6}) push(target, "300" + target, URL);
        MainActivity main = messageTab();
        ListView list = tab(main).findViewById(R.id.xl_list);

        // A target-1 row opens the order detail for its orderId, and the row's icon switches to
        // the read drawable.
        row(list, "消息1").findViewById(R.id.rl_message_item).performClick();
        Intent order = shadowOf(app).getNextStartedActivity();
        assertEquals(MovingDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("OID1", order.getStringExtra("workId"));
        assertEquals(R.mipmap.read_coin, icon(row(list, "消息1")));

        row(list, "消息3").findViewById(R.id.rl_message_item).performClick();
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(URL, web.getStringExtra("commonUrl"));

        row(list, "消息7").findViewById(R.id.rl_message_item).performClick();
        assertEquals(GrabOrderPoolActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // A target-7 row opens the grab pool and sets the stored message's unread field to 1.
        assertEquals(1, stored("3007").getUnRead());

        // A target-6 row starts no activity but switches the main screen to the fragment tagged
        // RecommendFragment, and also sets the unread field to 1.
        row(list, "消息6").findViewById(R.id.rl_message_item).performClick();
        Host.run(100);
        assertEquals(1, stored("3006").getUnRead());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("RecommendFragment").isVisible());
    }

    @Test
    public void webMessageShowsItsPageAndIsMarkedRead() throws Exception {
        push(3, "4003", URL);
        // Starting the notification's own intent opens the web screen as a tap would; it loads
        // commonUrl into its WebView and marks the message.
        Activity web = Host.start(notified("4003"));
        assertEquals("搬家服务消息", text(web, R.id.tv_title_content));
        assertEquals(URL, shadowOf((WebView) web.findViewById(R.id.wv_base)).getLastLoadedUrl());
        assertEquals(1, stored("4003").getUnRead());
    }

    private GrabOrderPoolActivity pool() throws Exception {
        MainActivity main = messageTab();
        // The pool is opened from the message tab's grab button, and the activity that starts is
        // recorded for tearDown.
        tab(main).findViewById(R.id.tv_grab_order).performClick();
        pools.add((GrabOrderPoolActivity) Host.next());
        return pools.get(pools.size() - 1);
    }

    private ListView orders(GrabOrderPoolActivity pool, int count) {
        ListView list = pool.findViewById(R.id.lv_grab_order);
        // The list stays hidden until data arrives; the count is read from the adapter wrapped
        // inside the header adapter.
        assertTrue(Host.waitFor(() -> list.getVisibility() == VISIBLE
                && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == count, 5000));
        return list;
    }

    @Test
    public void grabPoolListsTheCitysOrdersOfTheRangeAndRefreshes() throws Exception {
        GrabOrderPoolActivity pool = pool();
        ListView list = orders(pool, 3);
        // The pool lists the mover's city, Beijing, and its three orders for the default time
        // range.
        assertEquals("北京市", text(pool, R.id.tv_local_city));
        assertNotNull(row(list, "北京市东城区东四十条"));

        pool.findViewById(R.id.ll_time_select).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        // Picking the rl_cancel option in the time popup closes it, sets the range label, and
        // leaves one order.
        popup.getContentView().findViewById(R.id.rl_cancel).performClick();
        assertFalse(popup.isShowing());
        assertEquals("今天", text(pool, R.id.tv_time_select));
        assertNotNull(row(orders(pool, 1), "北京市朝阳区酒仙桥路"));

        // polled every 5 s
        int polls = requests();
        // A poll can take up to 5 s to come, so the wait allows 7 s for at least one more list
        // request after the count taken here.
        assertTrue(Host.waitFor(() -> requests() > polls, 7000));

        // an order new to the pool is marked new after 刷新
        backend.db.getJSONArray("grabPool").getJSONObject(3).put("cityCode", "110000");
        pool.findViewById(R.id.commonTitle_tv_action).performClick();
        orders(pool, 2);
        assertEquals(VISIBLE, row(list, "上海市浦东新区张杨路").findViewById(R.id.tv_move_isnew).getVisibility());
        assertEquals(GONE, row(list, "北京市朝阳区酒仙桥路").findViewById(R.id.tv_move_isnew).getVisibility());
    }

    @Test
    public void emptyViewWhenTheMoverMayNotGrabOrNothingIsOffered() throws Exception {
        // Both uids get the empty view: per the test's name, one may not grab and the other is
        // offered nothing.
        for (String uid : new String[]{"U1002", "U1003"}) {
            logIn(uid);
            // Clearing the log lets requests count only this pool's requests.
            backend.requests.clear();
            GrabOrderPoolActivity pool = pool();
            // Waits for the city to be set and at least two list requests, then runs the queue so
            // the response is applied before the empty view is checked.
            assertTrue(Host.waitFor(() -> "北京市".equals(text(pool, R.id.tv_local_city)) && requests() >= 2, 5000));
            Host.run(300);
            assertEquals(VISIBLE, pool.findViewById(R.id.tv_none).getVisibility());
            assertEquals(GONE, pool.findViewById(R.id.lv_grab_order).getVisibility());
        }
    }

    @Test
    public void grabFromTheListOnceTheOrderIs30sOld() throws Exception {
        GrabOrderPoolActivity pool = pool();
        ListView list = orders(pool, 3);
        TextView young = row(list, "北京市朝阳区酒仙桥路").findViewById(R.id.tv_grab_order);
        // A young order's button shows a countdown, and tapping it opens no dialog; the latest
        // dialog is still the one from before.
        assertTrue(young.getText().toString().matches("\\d+s 后可以抢单"));
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        young.performClick();
        assertEquals(before, ShadowAlertDialog.getLatestAlertDialog());

        TextView old = row(list, "北京市海淀区学院路").findViewById(R.id.tv_grab_order);
        // An order at least 30 s old can be grabbed: confirming shows the success toast, drops it
        // from the reloaded list, and assigns it to U1001 as a grabbed order.
        assertEquals("抢单", old.getText().toString());
        old.performClick();
        confirm();
        assertTrue(Host.waitFor(() -> "抢单成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertNull(row(orders(pool, 2), "北京市海淀区学院路"));
        JSONObject grabbed = OrderRoutes.findOrder(backend, "MVG202");
        assertEquals("U1001", grabbed.getString("uid"));
        assertTrue(grabbed.getBooleanValue("grabOrder"));
    }

    @Test
    public void detailShowsTheOrderCopiesAndGrabs() throws Exception {
        GrabOrderPoolActivity pool = pool();
        row(orders(pool, 3), "北京市海淀区学院路").findViewById(R.id.ll_item).performClick();
        Activity detail = Host.next();
        // The detail loads asynchronously, so the first field is waited for before the others are
        // read.
        assertTrue(Host.waitFor(() -> "安家中搬".equals(text(detail, R.id.movingDetail_tv_title)), 5000));
        assertEquals("UOG80002", text(detail, R.id.movingDetail_tv_orderNum));
        assertEquals("259.00元", text(detail, R.id.movingDetail_tv_transactMoney));
        assertEquals("6层", text(detail, R.id.movingDetail_tv_startTag));
        assertEquals("11层", text(detail, R.id.movingDetail_tv_endTag));
        assertEquals("周先生 13900000022", text(detail, R.id.movingDetail_tv_contact));
        assertEquals("拆装床,请带工具", text(detail, R.id.movingDetail_tv_remark));

        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Long-clicking the order number copies it as shown; long-clicking the contact copies only
        // the phone number, without the name.
        detail.findViewById(R.id.movingDetail_tv_orderNum).performLongClick();
        assertEquals("UOG80002", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        detail.findViewById(R.id.movingDetail_tv_contact).performLongClick();
        assertEquals("13900000022", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        detail.findViewById(R.id.movingDetail_bottomButton_3).performClick();
        confirm();
        // A successful grab toasts and finishes the detail, and the pool reloads without any
        // action from the test.
        assertTrue(Host.waitFor(detail::isFinishing, 5000));
        assertEquals("抢单成功", ShadowToast.getTextOfLatestToast());
        // the pool reloads on the detail's broadcast
        orders(pool, 2);

        // For this workId, the contact's long-click listener still consumes the event once the
        // load has settled.
        Activity none = Host.start(new Intent(app, GrabOrderPoolDetailActivity.class).putExtra("workId", "UOG00000"));
        Host.run(500);
        assertTrue(none.findViewById(R.id.movingDetail_tv_contact).performLongClick());
    }

    @Test
    public void detailOfANewOrderCountsDownAndAFailedGrabTellsSo() throws Exception {
        Activity detail = Host.start(new Intent(app, GrabOrderPoolDetailActivity.class).putExtra("workId", "UOG80001"));
        assertTrue(Host.waitFor(() -> "UOG80001".equals(text(detail, R.id.movingDetail_tv_orderNum)), 5000));
        TextView grab = detail.findViewById(R.id.movingDetail_bottomButton_3);
        // This order is still counting down, so tapping it opens no confirmation.
        assertTrue(grab.getText().toString().matches("\\d+s 后可以抢单"));
        grab.performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Moving the main looper's clock forward 30 s runs the countdown's posted updates until
        // the button can grab.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("抢单", grab.getText().toString());

        // another mover took it meanwhile
        backend.db.getJSONArray("grabPool").remove(0);
        grab.performClick();
        confirm();
        assertTrue(Host.waitFor(detail::isFinishing, 5000));
        assertEquals("抢单失败", ShadowToast.getTextOfLatestToast());
    }
}

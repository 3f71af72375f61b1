/*
 * Robolectric tests that drive MovingDetailActivity, the screens it starts and JsBridgeWebActivity
 * against a StandInServer backend started fresh for each test. setUp also stores the logged-in
 * user in prefs, UserDao and the ApplicationMH singleton. Tests steer what the server answers by
 * editing its order JSON through order(), and read results back from the same objects or from
 * backend.requests. The helpers model Android's screen flow: detail() starts an order and waits
 * for it to load; open() and back() replay a startActivityForResult round trip through
 * requestCodes; confirm() presses the positive button of the alert now showing. A child started
 * with open() must be closed through back() on the same parent, because back() looks up the
 * request code that open() recorded.
 */
package com.zaldevex.movehelper;

import static com.zaldevex.movehelper.R.id.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zaldevex.movehelper.activity.MovingDetailActivity;
import com.zaldevex.movehelper.base.ApplicationMH;
import com.zaldevex.movehelper.database.MessagePushDao;
import com.zaldevex.movehelper.database.UserDao;
import com.zaldevex.movehelper.model.MessagePush;
import com.zaldevex.movehelper.model.UserInfo;
import com.zaldevex.movehelper.util.PrefsUtil;
import com.zaldevex.movehelper.webview.JsBridgeWebActivity;
import com.zaldevex.movehelper.widget.ContactCustDialog;
import com.zaldevex.movehelper.widget.NavigateDialog;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import standin.Host;
import standin.OrderRoutes;
import standin.StandInServer;

/** Order detail, its actions and edit screens, the schedule and the web bridge, on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {
    /**
     * Milliseconds per day and per hour, used to build expected times from serverNoon's midnight;
     * for example, today + DAY + 7 * HOUR is tomorrow at 07:00.
     */
    private static final long DAY = 86400000L, HOUR = 3600000L;
    /**
     * Replaced in every setUp. Order rows returned by order() are its live JSON, so a put()
     * changes what the next server call sees.
     */
    private StandInServer backend;
    private ApplicationMH app;
    /**
     * Keyed by the child activity that open() started, holding the request code its parent used,
     * so back() can deliver the result under that same code. JUnit creates a new instance for each
     * test, so entries never carry over between tests.
     */
    private final Map<Activity, Integer> requestCodes = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        backend = Host.startBackend();
        // The user U1001 is stored in prefs, UserDao and the singleton. The session test later
        // clears only the singleton to show that the screen needs it.
        app = (ApplicationMH) RuntimeEnvironment.getApplication();
        UserInfo user = new UserInfo();
        user.setUid("U1001");
        user.setName("张师傅");
        PrefsUtil.setUserId(app, "U1001");
        new UserDao(app).saveUser(user);
        ApplicationMH.getInstance().setUserInfo(user);
        // a shared dialog an earlier test may have left shown
        tearDown();
    }

    /** Lets ButterKnife's click debouncing take clicks again, and closes the shared dialogs shown. */
    @After
    public void tearDown() {
        // NavigateDialog and ContactCustDialog come from getInstance, so the same fragment object
        // can still be added from an earlier screen. dismissAllowingStateLoss still works after
        // the host activity's state has been saved.
        for (DialogFragment shared : new DialogFragment[]{NavigateDialog.getInstance(), ContactCustDialog.getInstance()}) {
            if (shared.isAdded()) shared.dismissAllowingStateLoss();
        }
        // Runs the queued dismiss transactions now, so the next test or step starts with neither
        // dialog added.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The detail as an order row opens it, loaded. */
    private Activity detail(String workId) throws Exception {
        // productCode is read from the backend's copy of the order, just as the app's order row
        // would pass it, so workId must exist on the backend.
        return loaded(Host.start(new Intent(app, MovingDetailActivity.class).putExtra("workId", workId)
                .putExtra("productCode", order(workId).getString("productCode"))), workId);
    }

    private static Activity loaded(Activity a, String workId) {
        // Loading counts as finished only when the order-number field shows workId. The wait fails
        // after 5 s, which also catches a load that shows a different order.
        assertTrue(Host.waitFor(() -> workId.equals(text(a, movingDetail_tv_orderNum)), 5000));
        return a;
    }

    private JSONObject order(String code) {
        return OrderRoutes.findOrder(backend, code);
    }

    private static String visit(long time) {
        // Uses the same pattern as the detail's visit-time field, so a test only has to supply the
        // expected epoch value. Locale.CHINA gives the Chinese weekday names.
        return new SimpleDateFormat("MM月dd日 (E) HH:mm", Locale.CHINA).format(time);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static String toast() {
        // Returns at once: the latest toast since the last reset, or null if there has been none.
        return ShadowToast.getTextOfLatestToast();
    }

    private static boolean toast(String text) {
        // Polls for up to 5 s, for toasts that appear only after a server reply.
        return Host.waitFor(() -> text.equals(toast()), 5000);
    }

    private static AlertDialog alert() {
        // Dismissed dialogs stay in ShadowDialog's list, so the isShowing check picks the alert
        // that is open now. Returns the first match, or null.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing()) return (AlertDialog) d;
        }
        return null;
    }

    private static void confirm() {
        assertTrue(Host.waitFor(() -> alert() != null, 5000));
        alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs whatever the button's click handler posted to the main looper before the
        // caller checks its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks id and starts the screen the app asked for with a request code. */
    private Activity open(Activity parent, int id) throws Exception {
        // An id of 0 means the caller has already triggered the start itself, for example with an
        // item click.
        if (id != 0) click(parent, id);
        assertTrue(Host.waitFor(() -> shadowOf(app).peekNextStartedActivityForResult() != null, 5000));
        // Robolectric records a start-for-result in both the plain queue and the for-result queue.
        // Popping the plain entry keeps later checks of getNextStartedActivity from seeing it.
        shadowOf(app).getNextStartedActivity();
        ShadowActivity.IntentForResult next = shadowOf(app).getNextStartedActivityForResult();
        Activity child = Host.start(next.intent);
        // The child is not linked to its parent, so the request code is kept here for back().
        requestCodes.put(child, next.requestCode);
        return child;
    }

    /** Waits for the child to close and hands its result to the parent, as Android does. */
    private void back(Activity parent, Activity child) {
        assertTrue(Host.waitFor(child::isFinishing, 5000));
        // Passes the result code and data the child set before finishing. Calling back() for a
        // child that open() did not start would unbox a null request code and throw.
        shadowOf(parent).callOnActivityResult(requestCodes.get(child), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    @Test
    public void detailShowsTheOrderCopiesAndNeedsASession() throws Exception {
        MessagePush push = new MessagePush();
        // sendTime matches the timeStamp extra below, which is how the screen finds the pushed
        // message to mark as read.
        push.setSendTime("1765800000000");
        new MessagePushDao(app).saveMessage(push, "U1001");
        // as the notification of a push opens it: the message is then read
        Activity a = loaded(Host.start(new Intent(app, MovingDetailActivity.class).putExtra("workId", "MV202502")
                .putExtra("isNotification", "isClick").putExtra("timeStamp", "1765800000000")), "MV202502");
        assertEquals(1, new MessagePushDao(app).queryByUid("U1001").get(0).getUnRead());
        assertEquals("待接单", text(a, movingDetail_tv_orderStatus));
        assertEquals("356.00元", text(a, movingDetail_tv_transactMoney));
        assertEquals(visit(1749189600000L), text(a, movingDetail_tv_visitTime));
        assertEquals("无电梯 4层", text(a, movingDetail_tv_endTag));
        assertEquals("赵先生 13900000012", text(a, movingDetail_tv_contact));
        assertEquals("拆装衣柜请提前电话联系", text(a, movingDetail_tv_remark));
        assertEquals("确认接单", text(a, movingDetail_bottomButton_3));
        ClipboardManager clip = app.getSystemService(ClipboardManager.class);
        a.findViewById(movingDetail_tv_contact).performLongClick();
        assertEquals("手机号已复制", toast());
        assertEquals("13900000012", clip.getPrimaryClip().getItemAt(0).getText().toString());
        a.findViewById(movingDetail_tv_orderNum).performLongClick();
        assertEquals("MV202502", clip.getPrimaryClip().getItemAt(0).getText().toString());
        // MV000000 is not on the backend. After waiting, the long press still returns true, so a
        // screen with no data handles it without failing.
        Activity unknown = Host.start(new Intent(app, MovingDetailActivity.class).putExtra("workId", "MV000000"));
        Host.run(500);
        assertTrue(unknown.findViewById(movingDetail_tv_contact).performLongClick());

        ApplicationMH.getInstance().clear();
        // Clearing requests after the session is cleared means the emptiness check covers only
        // what this sessionless screen sends: it shows the data-error toast, and its bottom button
        // then sends nothing.
        backend.requests.clear();
        Activity none = Host.start(new Intent(app, MovingDetailActivity.class).putExtra("workId", "MV202502"));
        assertEquals("数据错误，请退出重试", toast());
        click(none, movingDetail_bottomButton_3);
        Host.run(300);
        assertTrue(backend.requests.isEmpty());
    }

    @Test
    public void acceptNavigateContactSignInFinishThenPaymentCode() throws Exception {
        // The failure message labels app.serviceManager as the location service, and the
        // accept-to-finish flow is only run once it is set.
        assertTrue("location service", Host.waitFor(() -> app.serviceManager != null, 5000));
        MovingDetailActivity a = (MovingDetailActivity) detail("MV202501");
        // The third bottom button steps through accept, sign-in and report-finish, and its label
        // changes after each server reply. That label is what the waits watch.
        click(a, movingDetail_bottomButton_3);
        confirm();
        assertTrue(Host.waitFor(() -> "上门签到".equals(text(a, movingDetail_bottomButton_3)), 5000));
        click(a, movingDetail_bottomButton_2);
        Host.run(100);
        // Both dialogs are added under the same tag, so the type check shows which dialog the last
        // click opened.
        assertTrue(a.getSupportFragmentManager().findFragmentByTag("MovingDetailActivity") instanceof NavigateDialog);
        click(a, movingDetail_bottomButton_1);
        Host.run(100);
        assertTrue(a.getSupportFragmentManager().findFragmentByTag("MovingDetailActivity") instanceof ContactCustDialog);
        click(a, movingDetail_bottomButton_3);
        confirm();
        assertTrue(toast("签到成功"));
        assertTrue(Host.waitFor(() -> "反馈完工".equals(text(a, movingDetail_bottomButton_3)), 5000));
        // a finish the server refuses shows its message
        order("MV202501").put("orderStatus", 40);
        click(a, movingDetail_bottomButton_3);
        confirm();
        assertTrue(toast("订单状态已变更，请刷新"));
        order("MV202501").put("orderStatus", 25);
        click(a, movingDetail_bottomButton_3);
        confirm();
        assertTrue(toast("完成反馈成功"));
        assertTrue(Host.waitFor(() -> "等待客户验收支付".equals(text(a, movingDetail_bottomButton_1)), 5000));
        assertEquals(30, order("MV202501").getIntValue("orderStatus"));
        // the code is drawn on the first tap and shown from then on, but not over a screen left meanwhile
        click(a, movingDetail_bottomButton_1);
        a.finish();
        // The first tap writes the code image to qr_.jpg in the cache. The screen is finished
        // before that file appears, and afterwards no dialog may be showing over it.
        assertTrue(Host.waitFor(() -> new File(a.getCacheDir(), "qr_.jpg").length() > 0, 5000));
        Host.run(100);
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        Activity again = detail("MV202501");
        click(again, movingDetail_bottomButton_1);
        // The second screen's tap shows the dialog at once, with no wait, because the image
        // already exists.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void cannotAcceptReturnsTheOrderAndSomeProductsUseTheReturnScreen() throws Exception {
        Activity a = detail("MV202502");
        // On a pending order the second bottom button returns it. The screen finishes,
        // MainActivity is started, and the backend records status 5.
        click(a, movingDetail_bottomButton_2);
        confirm();
        assertTrue(toast("工单退回成功"));
        assertTrue(a.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(5, order("MV202502").getIntValue("orderStatus"));

        // MV202510 offers the separate return entry, which passes the order code as orderId.
        click(detail("MV202510"), movingDetail_tv_turnbackOrder);
        assertEquals("MV202510", shadowOf(app).getNextStartedActivity().getStringExtra("orderId"));
    }

    @Test
    public void insuranceNeedsSignInThenPermissionThenOpensThePartnerPage() throws Exception {
        // MV202501 is still unsigned-in here, so insurance is refused. MV202506 is used next as an
        // order that is already signed in.
        click(detail("MV202501"), movingDetail_insure);
        assertEquals("签到后才能操作", toast());

        Activity a = detail("MV202506");
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(a, movingDetail_insure);
        assertEquals("未获得文件读取权限", toast());
        confirm();
        // The settings screen is started for a result, so its entry is popped from the for-result
        // queue before the plain queue is read.
        shadowOf(app).getNextStartedActivityForResult();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(app).getNextStartedActivity().getAction());

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Request code 100 stands for the return from the settings screen. Now that the permission
        // is granted, this return goes on to the web page.
        shadowOf(a).callOnActivityResult(100, Activity.RESULT_CANCELED, null);
        assertTrue(Host.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, 5000));
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(JsBridgeWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("UO88000106", web.getStringExtra("orderCode"));
        // The URL must carry the token the backend issued for this request, plus the waybill
        // number and moveType.
        String token = backend.db.getJSONArray("insureTokens").getJSONObject(0).getString("token");
        assertEquals(backend.baseUrl() + "partner/#/insurance?token=" + token + "&waybillNo=UO88000106&moveType=MIDDLE", web.getStringExtra("url"));
    }

    @Test
    public void goodsListAddAndChangeCountOnlyWhileSignedIn() throws Exception {
        Activity a = detail("MV202506");
        Activity goods = open(a, movingDetail_rl_goodsFare);
        ListView list = goods.findViewById(lv_item);
        // MV202506 starts with two goods rows; the wait covers the asynchronous load.
        assertTrue(Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2, 5000));

        Activity add = open(goods, rl_add_goods);
        ListView catalog = add.findViewById(lv_project);
        assertTrue(Host.waitFor(() -> catalog.getAdapter().getCount() == 3, 5000));
        click(add, btn_commit);
        assertEquals("请先选择服务项", toast());
        // Two adds and one subtract on the first catalog row leave a count of 1. The total shown
        // is therefore that item's single price.
        View row = catalog.getAdapter().getView(0, null, catalog);
        row.findViewById(ib_add).performClick();
        row.findViewById(ib_add).performClick();
        row.findViewById(ib_subract).performClick();
        assertEquals("50.00", text(add, tv_all_price));
        click(add, btn_commit);
        back(goods, add);
        assertTrue(Host.waitFor(() -> list.getAdapter().getCount() == 3, 5000));

        // A row click starts the change screen by itself, hence open() with id 0.
        list.performItemClick(null, 0, 0);
        Activity change = open(goods, 0);
        for (int i = 0; i < 3; i++) click(change, ib_subract);
        // Three subtracts go below zero and get the limit toast. Committing with a count of zero
        // removes the row, so the list drops back to two.
        assertEquals("最多减到0", toast());
        click(change, btn_commit);
        back(goods, change);
        assertTrue(Host.waitFor(() -> list.getAdapter().getCount() == 2, 5000));
        // Leaving the goods list returns a result to the detail, which then reloads and shows the
        // new goods fare.
        click(goods, movingGoods_iv_back);
        back(a, goods);
        assertTrue(Host.waitFor(() -> "55.00元".equals(text(a, movingDetail_tv_goodsFare)), 5000));

        click(open(detail("MV202505"), movingDetail_rl_goodsFare), rl_add_goods);
        // MV202505 is not between sign-in and finish, so adding goods is refused before any screen
        // opens.
        assertEquals("只有签到后完工前才允许修改", toast());
    }

    @Test
    public void feeEditsCheckTheirInputAndTheDetailShowsTheNewFees() throws Exception {
        Activity a = detail("MV202506");
        Activity flat = open(a, movingDetail_rl_FlatFare);
        EditText distance = flat.findViewById(et_distance);
        // Checks run in this order: empty distance, then a non-integer distance. Only a whole
        // number reaches the server.
        distance.setText("");
        click(flat, btn_commit);
        assertEquals("请先输入距离", toast());
        distance.setText("1.5");
        click(flat, btn_commit);
        assertEquals("请输入整数，进行距离修改", toast());
        distance.setText("30");
        click(flat, btn_commit);
        back(a, flat);
        assertTrue(Host.waitFor(() -> "30.00元".equals(text(a, movingDetail_tv_FlatFare)), 5000));

        Activity floors = open(a, movingDetail_ll_address);
        click(floors, rl_out);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(dialog_floorFee_lv_options)).performItemClick(null, 5, 5);
        assertEquals("无电梯，5层", text(floors, tv_out_fee));
        click(floors, btn_commit);
        back(a, floors);
        assertTrue(Host.waitFor(() -> "无电梯 5层".equals(text(a, movingDetail_tv_startTag)), 5000));
        assertEquals("20.00元", text(a, movingDetail_tv_floorFare));

        Activity price = open(a, movingDetail_rl_vanOtherInfo);
        EditText amount = price.findViewById(et_price);
        // Checks run in this order: empty price, empty remark, a non-numeric amount, a payable
        // total below zero, and a lone minus sign.
        click(price, btn_commit);
        assertEquals("请先输入价格", toast());
        amount.setText("20");
        click(price, btn_commit);
        assertEquals("请先输入内容", toast());
        ((EditText) price.findViewById(et_remark)).setText("客户加搬一件");
        amount.setText("2x");
        click(price, btn_commit);
        assertEquals("请输入数字，进行金额修改", toast());
        amount.setText("-500");
        // Resetting first makes the next assertion read only a toast from this click, because
        // toast() would otherwise return the earlier one.
        ShadowToast.reset();
        click(price, btn_commit);
        assertEquals("应付价格不能小于0", toast());
        // a lone minus left after deleting the digits is no amount
        amount.setText("-5");
        // Going from "-5" to "-" edits the field as deleting the digit would, so the text watcher
        // sees both states.
        amount.setText("-");
        click(price, btn_commit);
        assertEquals("请输入数字，进行金额修改", toast());
        amount.setText("20");
        click(price, btn_commit);
        back(a, price);
        assertTrue(Host.waitFor(() -> "30.00元".equals(text(a, movingDetail_tv_otherFare)), 5000));
        assertEquals("客户加搬一件", order("MV202506").getString("modifyDescription"));
    }

    /** Moves the stand-in's clock to noon of its day; returns that day's midnight. */
    private long serverNoon() {
        Calendar day = Calendar.getInstance();
        // Sets the calendar to today's local midnight.
        for (int field : new int[]{Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND, Calendar.MILLISECOND}) day.set(field, 0);
        // The offset moves the backend's clock to noon today. For example, at 09:30 the offset is
        // +2.5 hours.
        backend.table("clock").put("offsetMillis", day.getTimeInMillis() + 12 * HOUR - System.currentTimeMillis());
        return day.getTimeInMillis();
    }

    /** The change of visit time opened from the detail, its slots loaded. */
    private Activity changeTime(Activity detail) throws Exception {
        Activity time = open(detail, movingDetail_ll_time);
        // The slot list has to be fetched and every dialog, such as a loading one, closed before
        // picking.
        assertTrue(Host.waitFor(() -> backend.requests.contains("smsApi/zrs/move/servicerOrder/timeList")
                && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing), 5000));
        return time;
    }

    /** Picks in the time dialog: drags the given wheel (if any) up one row, then confirms. */
    private static void pick(Activity time, int row, int wheel) {
        click(time, row);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (wheel != 0) {
            View picker = dialog.findViewById(wheel);
            // One wheel row is taken as a fifth of the picker's height. When the picker is not yet
            // laid out and its height is 0, 40 dp is used instead.
            float h = picker.getHeight() > 0 ? picker.getHeight() / 5f : 40 * picker.getResources().getDisplayMetrics().density;
            // Dragging from two rows down to one row down scrolls the wheel up by one row,
            // selecting the next entry.
            picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 2 * h, 0));
            picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, h, 0));
            picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, h, 0));
        }
        dialog.findViewById(btn_confirm).performClick();
    }

    @Test
    public void visitTimeIsPickedCheckedAgainstTheServerClockAndSaved() throws Exception {
        long today = serverNoon();
        Activity a = detail("MV202501");
        Activity time = changeTime(a);
        // With no wheel turned, the default slot is confirmed unchanged. It lies before the
        // backend's noon, so the save is refused.
        pick(time, rl_appointment_time, 0);
        click(time, btn_commit);
        assertTrue(toast("预约上门时间不能小于当前时间"));

        pick(time, rl_appointment_time, tpv_day);
        pick(time, rl_predict_end_time, tpv_hour);
        click(time, btn_commit);
        back(a, time);
        // tomorrow 07:00 (the first slot); the end is put 3 hours on, then one hour later on its wheel
        long start = today + DAY + 7 * HOUR;
        assertTrue(Host.waitFor(() -> visit(start).equals(text(a, movingDetail_tv_visitTime)), 5000));
        // The saved end must be four hours after the start: the three-hour default plus the
        // one-hour wheel step.
        assertEquals(start + 4 * HOUR, order("MV202501").getLongValue("planEndTime"));
    }

    @Test
    public void scheduleShowsSevenDaysAndItsEventsOpenTheOrder() throws Exception {
        long today = serverNoon();
        // Places MV202506 tomorrow from 10:00 to 13:00, so it appears on the schedule's second
        // day.
        order("MV202506").put("planStartTime", today + DAY + 10 * HOUR);
        order("MV202506").put("planEndTime", today + DAY + 13 * HOUR);
        click(changeTime(detail("MV202501")), rl_my_date);
        Activity schedule = Host.next();
        View second = schedule.findViewById(schdule_day_second);
        assertTrue(Host.waitFor(() -> "明天".equals(((TextView) second.findViewById(item_timePoint_week)).getText()), 5000));
        // Tomorrow's cell must show the word for tomorrow and its M/dd date.
        assertEquals(new SimpleDateFormat("M/dd").format(today + DAY), ((TextView) second.findViewById(item_timePoint_date)).getText());
        second.performClick();
        ViewPager pager = schedule.findViewById(schedule_vp);
        // Clicking the second day cell selects page 1. Its fragment's scheduleView holds that
        // day's events.
        View day = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView().findViewById(scheduleView);
        float d = day.getResources().getDisplayMetrics().density;
        // 10:00-13:00 lies from about 190 dp to 310 dp under the header
        assertTrue(Host.waitFor(() -> {
            // Each attempt draws the view onto a 320 by 1200 bitmap and taps inside the 10:00 to
            // 13:00 block, repeating until an activity start is recorded.
            day.draw(new Canvas(Bitmap.createBitmap(320, 1200, Bitmap.Config.ARGB_8888)));
            day.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 280 * d, 0));
            day.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 200, 280 * d, 0));
            return shadowOf(app).peekNextStartedActivity() != null;
        }, 5000));
        loaded(Host.next(), "MV202506");
    }

    @Test
    public void bridgePageLoadsWithAppParametersPassesImagesAndGoesBack() throws Exception {
        String url = backend.baseUrl() + "partner/#/insurance?token=T1";
        JsBridgeWebActivity a = (JsBridgeWebActivity) Host.start(new Intent(app, JsBridgeWebActivity.class).putExtra("url", url));
        WebView web = a.findViewById(webview);
        // The app appends app_version and os with '&', because the URL already has a query.
        assertEquals(url + "&app_version=3.3.1&os=android", shadowOf(web).getLastLoadedUrl());

        shadowOf(a).callOnActivityResult(10000, Activity.RESULT_OK, new Intent().putExtra("imageURL", "https://img.example.com/ins/a.jpg"));
        // An image result under request code 10000 is passed to the page through
        // evaluateJavascript.
        String js = shadowOf(web).getLastEvaluatedJavascript();
        // The test takes the characters between a fixed 21-character prefix and a 3-character
        // suffix as Base64 JSON, and reads the call's parameter from it.
        JSONObject call = JSONObject.parseObject(new String(Base64.decode(js.substring(21, js.length() - 3), 0)));
        assertEquals("https://img.example.com/ins/a.jpg", call.getJSONObject("parameter").getString("url"));
        // fileName is the path part of imageURL.
        assertEquals("/ins/a.jpg", call.getJSONObject("parameter").getString("fileName"));

        // the page went on to a second one
        shadowOf(web).pushEntryToHistory(url);
        // Two history entries with the second one current. A back action should then go back in
        // the page, not close it.
        shadowOf(web).pushEntryToHistory(url + "/detail");
        shadowOf(web).getWebViewClient().onPageFinished(web, url + "/detail");
        click(a, commonTitle_iv_back);
        assertFalse(a.isFinishing());
        assertEquals(url, web.getUrl());
        shadowOf(web).pushEntryToHistory(url + "/detail");
        // The hardware back key follows the same rule as the title's back icon.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(a.isFinishing());
        assertEquals(url, web.getUrl());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // With only the first entry left, back closes the activity.
        assertTrue(a.isFinishing());
    }
}

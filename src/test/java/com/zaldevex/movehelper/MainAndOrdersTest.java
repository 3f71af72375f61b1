/*
 * Drives the mover app's main screen and its order tab under Robolectric, against a backend that
 * setUp starts through Host before each test, and checks both what the screen shows and what the
 * backend's order records hold afterwards. Each test logs a mover in through main, which fills
 * preferences, the user table and the application singleton before MainActivity starts. The order
 * list is reached through the fragment tagged OrderListFragment and the adapter wrapped inside its
 * list. Rows are rebuilt from that adapter on every lookup, their buttons are clicked and dialogs
 * confirmed, and Host.waitFor polls until the asynchronous reload reaches the UI. Backend orders
 * are read and changed directly through OrderRoutes.findOrder, which sets up server-side changes
 * the app has not yet seen.
 */
package com.zaldevex.movehelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;


import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.igexin.sdk.PushManager;
import com.zaldevex.movehelper.activity.LoginActivity;
import com.zaldevex.movehelper.activity.MovingDetailActivity;
import com.zaldevex.movehelper.activity.TurnBackOrderActivity;
import com.zaldevex.movehelper.adapter.OrderListAdapter;
import com.zaldevex.movehelper.base.ApplicationMH;
import com.zaldevex.movehelper.database.UserDao;
import com.zaldevex.movehelper.fragment.OrderListFragment;
import com.zaldevex.movehelper.model.MovingVanItem;
import com.zaldevex.movehelper.model.UserInfo;
import com.zaldevex.movehelper.push.GetuiPushService;
import com.zaldevex.movehelper.util.PrefsUtil;
import com.zaldevex.movehelper.widget.ChoiceMapDialog;
import com.zaldevex.movehelper.widget.FlowLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.imageio.ImageIO;

import standin.Host;
import standin.OrderRoutes;
import standin.StandInServer;

/** Main screen (tabs, start-up checks) and the order tab: list, row actions, return screen. */
@RunWith(RobolectricTestRunner.class)
public class MainAndOrdersTest {
    /**
     * The three buttons of a row's operation bar; each test checks their label or clicks them, and
     * which action each one runs depends on the order's state.
     */
    private static final int B1 = R.id.item_orderList_operationBar_button1;
    private static final int B2 = R.id.item_orderList_operationBar_button2;
    private static final int B3 = R.id.item_orderList_operationBar_button3;
    /**
     * Backend whose order records the tests read and change directly to check requests and to
     * simulate changes made elsewhere.
     */
    private StandInServer backend;
    private ApplicationMH app;
    /**
     * Shadow of the location service, so each test can switch location on or off and set the last
     * known fix before MainActivity starts.
     */
    private ShadowLocationManager location;

    @Before
    public void setUp() throws Exception {
        backend = Host.startBackend();
        app = (ApplicationMH) RuntimeEnvironment.getApplication();
        // The shadow is fetched once here, so main() and the GPS test change the same location
        // state that the activity will read.
        location = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
    }

    /** Runs what the test left queued. */
    @After
    public void tearDown() {
        // Lets callbacks posted by the test's last clicks finish before the next test begins.
        Host.run(100);
    }

    /** A mover logged in as LoginActivity leaves it, with location allowed and a GPS fix. */
    private MainActivity main(String uid) throws Exception {
        return main(uid, true);
    }

    /**
     * With located false, the location permission is never granted and location stays off, so
     * MainActivity's start-up checks show their permission and GPS dialogs.
     */
    private MainActivity main(String uid, boolean located) throws Exception {
        UserInfo user = new UserInfo();
        user.setUid(uid);
        user.setName("张师傅");
        // Login state is written to all three places the app reads it from: preferences, the user
        // table and the application singleton; storedUidWithoutUserLeadsToLogin sets only the
        // first to reach the login dialog.
        PrefsUtil.setUserId(app, uid);
        new UserDao(app).saveUser(user);
        ApplicationMH.getInstance().setUserInfo(user);
        if (located) {
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        location.setLocationEnabled(located);
        // The fix is always set, even when location is off; its coordinates come back later as
        // signInLat and doneLon on the backend order.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9981);
        fix.setLongitude(116.4752);
        location.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // The activity is started only after all the state above is in place, because its start-up
        // checks read it.
        return (MainActivity) Host.start(new Intent(app, MainActivity.class));
    }

    private OrderListFragment orders(MainActivity main) {
        // Returns null when the fragment was never added, as when the stored login is no longer
        // valid.
        return (OrderListFragment) main.getSupportFragmentManager().findFragmentByTag("OrderListFragment");
    }

    private OrderListAdapter adapter(MainActivity main) {
        ListView list = orders(main).getView().findViewById(R.id.xl_list);
        // The list's adapter is a HeaderViewListAdapter, because the list also has header and
        // footer views; unwrapping it gives the OrderListAdapter that holds the orders.
        return (OrderListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private String title(MainActivity main) {
        return text(orders(main).getView(), R.id.tv_title_content);
    }

    /** The row the list shows for an order, as the adapter binds it. */
    private View row(MainActivity main, String code) {
        // Waits up to 5 s for the first page to load, so the lookup below does not fail on a list
        // that is still empty.
        assertTrue(Host.waitFor(() -> adapter(main).getCount() > 0, 5000));
        for (int i = 0; i < adapter(main).getCount(); i++) {
            if (code.equals(((MovingVanItem) adapter(main).getItem(i)).getLogicCode())) {
                // getView is called with a null convertView, so a new row is bound from the item's
                // current state. A row captured earlier keeps its old bindings, which the
                // stale-order case in acceptAndPlainReturnChangeTheOrderAndReload relies on.
                return adapter(main).getView(i, null, orders(main).getView().findViewById(R.id.xl_list));
            }
        }
        throw new AssertionError("no row " + code);
    }

    /**
     * Rebuilds the row on every call, so it works inside Host.waitFor and picks up the label after
     * the list reloads.
     */
    private boolean rowButton(MainActivity main, String code, int button, String text) {
        return text.equals(text(row(main, code), button));
    }

    private void click(View row, int id) {
        row.findViewById(id).performClick();
    }

    /**
     * Takes the most recent alert dialog, requires that it is showing, presses its positive
     * button, then runs the queue for 50 ms so the click's work starts before the next assertion.
     */
    private void confirmDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.run(50);
    }

    /**
     * Tapping the title opens the state popup in its own window, so the option is searched for
     * among every view the window manager holds rather than in the activity's own tree.
     */
    private void chooseState(MainActivity main, int id) {
        orders(main).getView().findViewById(R.id.tv_title_content).performClick();
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(main.getWindowManager())).getViews()) {
            if (view.findViewById(id) != null) {
                view.findViewById(id).performClick();
                return;
            }
        }
        throw new AssertionError("no state popup");
    }

    private View dialogView(MainActivity main) {
        // Runs the queue first so the pending DialogFragment transaction commits and its view
        // exists.
        Host.run(100);
        // Row dialogs are added under the tag OrderListAdapter, so this finds the contact and
        // navigation dialogs opened from a row.
        return ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("OrderListAdapter")).getView();
    }

    private JSONObject order(String code) {
        // Returns the backend's live JSON record, so a put on it changes what the next request
        // sees.
        return OrderRoutes.findOrder(backend, code);
    }

    @Test
    public void mainScreenShowsOrderTabFirstAndSwitchesTabs() throws Exception {
        MainActivity main = main("U1001");
        // U1001 has the recommend tab hidden, and the order tab is the one shown first.
        assertEquals(View.GONE, main.findViewById(R.id.ll_service_recommend).getVisibility());
        assertTrue(orders(main).isVisible());
        main.findViewById(R.id.ll_service_rules).performClick();
        Host.run(100);
        assertFalse(orders(main).isVisible());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("MessageFragment").isVisible());
        // The tapped tab's text takes the first colour and the other tabs the second, and its icon
        // changes to the active message drawable.
        assertEquals(0xff444444, ((TextView) main.findViewById(R.id.tv_service_rules)).getCurrentTextColor());
        assertEquals(0xff999999, ((TextView) main.findViewById(R.id.tv_not_worklist)).getCurrentTextColor());
        assertEquals(R.mipmap.message_bottom_in, shadowOf(((ImageView) main.findViewById(R.id.iv_service_rules)).getDrawable()).getCreatedFromResId());
        main.findViewById(R.id.ll_personal_information).performClick();
        Host.run(100);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("PersonalFragment").isVisible());
        // push started and bound to the mover; trace and gather started with GPS on
        assertEquals(GetuiPushService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals("U1001", PushManager.getInstance().getAlias());
        assertTrue(app.traceStarted && app.gatherStarted);
    }

    @Test
    public void locationPermissionAndGpsDialogsLeadToSettingsAndBack() throws Exception {
        MainActivity main = main("U1001", false);
        // Without the permission, the toast appears first and then a dialog whose confirm opens
        // the app's details settings for a result.
        assertEquals("未获得位置权限", ShadowToast.getTextOfLatestToast());
        confirmDialog();
        Intent settings = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Sending the result back makes the activity check again; with the permission now granted
        // but location still off, it moves on to the GPS dialog instead of starting trace.
        shadowOf(main).receiveResult(settings, Activity.RESULT_OK, null);
        assertEquals("没有开启GPS，点击去设置", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(app.traceStarted);
        confirmDialog();
        Intent gps = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, gps.getAction());
        location.setLocationEnabled(true);
        // Once location is enabled and the GPS settings result arrives, both trace and gather
        // start.
        shadowOf(main).receiveResult(gps, Activity.RESULT_OK, null);
        assertTrue(app.traceStarted && app.gatherStarted);
    }

    @Test
    public void storedUidWithoutUserLeadsToLogin() throws Exception {
        // Only the uid is stored, with no saved user, so the activity treats the login as invalid.
        PrefsUtil.setUserId(app, "U1001");
        MainActivity main = (MainActivity) Host.start(new Intent(app, MainActivity.class));
        assertEquals("登录信息失效，请重新登录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The order fragment is never added when the login is invalid.
        assertNull(orders(main));
        confirmDialog();
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Confirming clears the stored uid to an empty string, opens LoginActivity and finishes
        // the main screen.
        assertEquals("", PrefsUtil.getUserId(app));
        assertTrue(main.isFinishing());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        MainActivity main = main("U1001");
        // The same ACTION_UP event is delivered twice with no delay in between, so the second
        // press falls inside the two-second window and the activity finishes.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        main.onKeyUp(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次可退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyUp(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
        // Leaving through double back stops both trace and gather.
        assertFalse(app.traceStarted || app.gatherStarted);
    }

    @Test
    public void orderListPagesRefreshesSwitchesStateAndShowsEmptyView() throws Exception {
        MainActivity main = main("U1001");
        // The first page holds 10 of the 12 in-progress orders, and the title carries the total
        // count.
        assertTrue(Host.waitFor(() -> adapter(main).getCount() == 10 && "进行中(12)".equals(title(main)), 5000));
        orders(main).onLoadMore();
        // Loading more appends the remaining 2, so the adapter grows to 12.
        assertTrue(Host.waitFor(() -> adapter(main).getCount() == 12, 5000));
        // another screen finished an order: a pull-down refresh shows the new count
        order("MV202508").put("orderStatus", 35);
        orders(main).onRefresh();
        assertTrue(Host.waitFor(() -> adapter(main).getCount() == 10 && "进行中(11)".equals(title(main)), 5000));
        // Picking the rl_have option reloads the list with the three orders in that state,
        // including MV202508 with its new state label.
        chooseState(main, R.id.rl_have);
        assertTrue(Host.waitFor(() -> adapter(main).getCount() == 3 && "已完成(3)".equals(title(main)), 5000));
        assertEquals("已完成", text(row(main, "MV202508"), R.id.item_orderList_tv_state));
        // no cancelled order: the empty view, whose tap reloads
        order("MV202515").put("orderStatus", 35);
        chooseState(main, R.id.rl_cancel);
        View none = orders(main).getView().findViewById(R.id.rl_none);
        assertTrue(Host.waitFor(() -> none.getVisibility() == View.VISIBLE && "已取消".equals(title(main)), 5000));
        // Status 40 puts MV202515 into the cancelled list; tapping the empty view reloads it, so
        // one row appears and the empty view hides.
        order("MV202515").put("orderStatus", 40);
        none.performClick();
        assertTrue(Host.waitFor(() -> adapter(main).getCount() == 1 && none.getVisibility() == View.GONE, 5000));
    }

    @Test
    public void acceptAndPlainReturnChangeTheOrderAndReload() throws Exception {
        MainActivity main = main("U1001");
        // On MV202502 the third button accepts the order; after confirming, the reloaded row's
        // third button becomes the sign-in action and the backend status becomes 20.
        click(row(main, "MV202502"), B3);
        confirmDialog();
        assertTrue(Host.waitFor(() -> rowButton(main, "MV202502", B3, "上门签到"), 5000));
        assertEquals(20, order("MV202502").getIntValue("orderStatus"));
        // On MV202509 the second button is a plain return: after confirming, the order leaves the
        // list (count 11) and its backend status becomes 5.
        click(row(main, "MV202509"), B2);
        confirmDialog();
        assertTrue(Host.waitFor(() -> "进行中(11)".equals(title(main)), 5000));
        assertEquals(5, order("MV202509").getIntValue("orderStatus"));
        // an order changed meanwhile: the server's message is shown
        View row = row(main, "MV202511");
        order("MV202511").put("orderStatus", 40);
        click(row, B3);
        confirmDialog();
        assertTrue(Host.waitFor(() -> "订单状态已变更，请刷新".equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    @Test
    public void signInWithServerTimeThenFinishSendLocation() throws Exception {
        MainActivity main = main("U1001");
        click(row(main, "MV202504"), B3);
        // The sign-in confirmation is shown only after the server's time has been fetched, so the
        // test waits for the dialog to exist.
        assertTrue(Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 5000));
        // titled with the server's time: its clock runs 90 s behind this machine
        SimpleDateFormat hms = new SimpleDateFormat("HH:mm:ss");
        // Both times are parsed as time of day only, on the same epoch day. The shorter way round
        // the clock is used, so midnight does not break the check: shown 23:59:58 and server
        // 00:00:03 give apart 86395000, and 86400000 minus that is 5000, under the 10 s tolerance.
        long shown = hms.parse(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()).getTime();
        long server = hms.parse(hms.format(new Date(System.currentTimeMillis() - 90000))).getTime();
        long apart = Math.abs(server - shown);
        assertTrue(Math.min(apart, 86400000 - apart) < 10000);
        confirmDialog();
        assertTrue(Host.waitFor(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // Signing in sets status 25 and stores the fix set in main() as signInLat; the row then
        // offers the finish action.
        assertEquals(25, order("MV202504").getIntValue("orderStatus"));
        assertEquals(39.9981, order("MV202504").getDoubleValue("signInLat"), 1e-6);
        assertTrue(Host.waitFor(() -> rowButton(main, "MV202504", B3, "反馈完工"), 5000));
        click(row(main, "MV202504"), B3);
        confirmDialog();
        assertTrue(Host.waitFor(() -> "完成反馈成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // Finishing sets status 30 and stores the same fix's longitude as doneLon.
        assertEquals(30, order("MV202504").getIntValue("orderStatus"));
        assertEquals(116.4752, order("MV202504").getDoubleValue("doneLon"), 1e-6);
    }

    @Test
    public void contactCustomerCallsOrOpensSmsTemplates() throws Exception {
        MainActivity main = main("U1001");
        click(row(main, "MV202502"), B1);
        // The first button opens a contact dialog that shows the customer's phone number.
        assertEquals("13900000012", text(dialogView(main), R.id.contactCust_tv_phone));
        click(dialogView(main), R.id.contactCust_tv_call);
        // Calling starts a tel: intent with that number; the queue is run before the dialog is
        // opened again.
        assertEquals("tel:13900000012", shadowOf(app).getNextStartedActivity().getDataString());
        Host.run(100);
        click(row(main, "MV202502"), B1);
        click(dialogView(main), R.id.contactCust_tv_message);
        // Choosing messages opens a screen with four templates; clicking the second one starts an
        // smsto: intent whose sms_body includes the mover's name set in main().
        ListView templates = Host.next().findViewById(R.id.shortMsg_lv_content);
        assertEquals(4, templates.getAdapter().getCount());
        templates.performItemClick(null, 1, 1);
        Intent send = shadowOf(app).getNextStartedActivity();
        assertEquals("smsto:13900000012", send.getDataString());
        assertTrue(send.getStringExtra("sms_body").contains("张师傅，一直没有联系到您"));
    }

    @Test
    public void routeNavigationOpensTheChosenMapApp() throws Exception {
        MainActivity main = main("U1001");
        // On MV202504 the second button opens the navigation dialog, where the map app and the end
        // point are chosen before navigating.
        click(row(main, "MV202504"), B2);
        View dialog = dialogView(main);
        click(dialog, R.id.dialog_navigate_ll_choiceApp);
        Host.run(100);
        // The map chooser is a ChoiceMapDialog singleton, so its view is reached through
        // getInstance rather than the fragment manager.
        click(ChoiceMapDialog.getInstance().getView(), R.id.choiceMap_tv_baidu);
        assertEquals("百度地图", text(dialog, R.id.dialog_navigate_tv_map));
        click(dialog, R.id.dialog_navigate_ll_endPoint);
        Host.run(50);
        click(dialog, R.id.dialog_navigate_tv_navigate);
        Intent map = shadowOf(app).getNextStartedActivity();
        assertEquals("com.baidu.BaiduMap", map.getPackage());
        JSONObject order = order("MV202504");
        // The intent is aimed at the Baidu Maps package, with a URI whose destination is the
        // order's end address latitude and longitude, in that order.
        assertTrue(map.getDataString().startsWith("baidumap://map/direction?destination=latlng:"
                + order.getString("endAddressLat") + "," + order.getString("endAddressLon")));
    }

    @Test
    public void waitingPaymentShowsARealQrCodeAndRowTapOpensDetail() throws Exception {
        MainActivity main = main("U1001");
        View row = row(main, "MV202508");
        // An order waiting for payment labels its first button with that state, and tapping it
        // shows a dialog holding the QR image.
        assertEquals("等待客户验收支付", text(row, B1));
        click(row, B1);
        assertTrue(Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000));
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        assertNotNull(((ImageView) content.getChildAt(0)).getDrawable());
        // The image was also written to the cache directory as qr_.jpg. It is read back with
        // ImageIO, its ARGB pixels are handed to ZXing, and the QR code is decoded, which proves
        // the image is a readable code and not just any picture.
        BufferedImage image = ImageIO.read(new File(main.getCacheDir(), "qr_.jpg"));
        int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)));
        assertTrue(new QRCodeReader().decode(bitmap).getText().endsWith("/order/static/myOrderList.shtml"));
        // Tapping the row body opens MovingDetailActivity, with the order code passed as workId.
        click(row, R.id.ll_item);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(MovingDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("MV202508", detail.getStringExtra("workId"));
    }

    @Test
    public void returnWithReasonScreenNeedsAReasonAndReturnsTheOrder() throws Exception {
        MainActivity main = main("U1001");
        // On MV202501 the second button leads, after confirming, to the screen for returning an
        // order with a reason, not to a plain return.
        click(row(main, "MV202501"), B2);
        confirmDialog();
        TurnBackOrderActivity turnBack = (TurnBackOrderActivity) Host.next();
        FlowLayout tags = turnBack.findViewById(R.id.turnbackOrder_fl_tag);
        // The six reason tags are loaded asynchronously into the FlowLayout.
        assertTrue(Host.waitFor(() -> tags.getChildCount() == 6, 5000));
        click(turnBack.getWindow().getDecorView(), R.id.turnbackOrder_tv_submit);
        // Submitting with no tag selected only shows a toast, and nothing is sent.
        assertEquals("请选择退回理由", ShadowToast.getTextOfLatestToast());
        // The second tag is selected and its text becomes the backend's returnReason, while the
        // status becomes 5, the same as a plain return.
        tags.getChildAt(1).performClick();
        Host.run(50);
        click(turnBack.getWindow().getDecorView(), R.id.turnbackOrder_tv_submit);
        assertTrue(Host.waitFor(turnBack::isFinishing, 5000));
        assertEquals(5, order("MV202501").getIntValue("orderStatus"));
        assertEquals("距离太远", order("MV202501").getString("returnReason"));
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // The screen finishes and brings MainActivity back with CLEAR_TOP, so no second main
        // screen is created.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // the refresh broadcast reloaded the list
        assertTrue(Host.waitFor(() -> "进行中(11)".equals(title(main)), 5000));
    }
}

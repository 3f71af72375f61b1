/*
 * Robolectric tests that open detail, feedback, flag, message, web and photo screens directly with
 * hand-built extras. They assert on views, toasts, started intents, and on what the backend
 * recorded. setUp logs in U1001 in prefs, the database and the ApplicationMH singleton. The open
 * helper packs extras in pairs, and workDetail waits until an order is loaded. Backend state is
 * read back through OrderRoutes.findOrder, the feedbacks array in backend.db and the ossObjects
 * table. MediaStoreStandIn is registered under the MediaStore authority so the photo picker lists
 * images the test writes, and the upload tests then check what reached ossObjects.
 */
package com.zaldevex.movehelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zaldevex.movehelper.activity.*;
import com.zaldevex.movehelper.base.ApplicationMH;
import com.zaldevex.movehelper.database.MessagePushDao;
import com.zaldevex.movehelper.database.UserDao;
import com.zaldevex.movehelper.model.MessagePush;
import com.zaldevex.movehelper.model.MoveRank;
import com.zaldevex.movehelper.model.PayForAnother;
import com.zaldevex.movehelper.model.UserInfo;
import com.zaldevex.movehelper.pickimage.PickLocalPhotoActivity;
import com.zaldevex.movehelper.pickimage.SelectPhotoActivity;
import com.zaldevex.movehelper.util.PrefsUtil;
import com.zaldevex.movehelper.webview.JsBridgeWebActivity;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import standin.Host;
import standin.OrderRoutes;
import standin.StandInServer;

/** The screens nothing in the tree starts, opened with the extras they read, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class RemainingScreensTest {
    /**
     * Read by the order, feedback and upload assertions to see what the app sent.
     */
    private StandInServer backend;
    private ApplicationMH app;

    @Before
    public void setUp() throws Exception {
        backend = Host.startBackend();
        app = (ApplicationMH) RuntimeEnvironment.getApplication();
        UserInfo user = new UserInfo();
        user.setUid("U1001");
        user.setName("张师傅");
        PrefsUtil.setUserId(app, "U1001");
        new UserDao(app).saveUser(user);
        // These screens also read the user from the application singleton, so it is set here as
        // well as in prefs and the database.
        ApplicationMH.getInstance().setUserInfo(user);
    }

    /**
     * Extras alternate key and value, for example open(X, "workId", "MV202504") adds one extra.
     * Keys must be Strings and values Serializable (String, PayForAnother, MoveRank); an odd count
     * throws ArrayIndexOutOfBoundsException.
     */
    private Activity open(Class<?> type, Object... extras) throws Exception {
        Intent intent = new Intent(app, type);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra((String) extras[i], (Serializable) extras[i + 1]);
        }
        return Host.start(intent);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling the main looper runs what the click posted, so the assertions that follow see its
        // effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean toast(String text) {
        // Polls up to five seconds and returns false on timeout; callers wrap it in assertTrue.
        return Host.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    private Intent started() {
        // getNextStartedActivity removes the intent from Robolectric's queue and returns null when
        // none was started, so each call sees a new start.
        return shadowOf(app).getNextStartedActivity();
    }

    private JSONObject order(String code) {
        // The order is read from the backend's own data, so the assertions check what the app
        // actually sent.
        return OrderRoutes.findOrder(backend, code);
    }

    /** The dialog shown last, once it holds the given view. */
    private static Dialog dialogWith(int id) {
        // The waitFor result is ignored: on timeout the latest dialog is still returned, possibly
        // null or without the view, and the caller fails at findViewById.
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null, 5000);
        return ShadowDialog.getLatestDialog();
    }

    private Activity workDetail(String workId) throws Exception {
        Activity a = open(WorkDetailActivity.class, "workId", workId);
        // A filled order number marks the detail as loaded, so the tests that follow can click
        // safely.
        assertTrue(Host.waitFor(() -> text(a, R.id.tv_num).length() > 0, 5000));
        return a;
    }

    @Test
    public void workDetailThatFailedToLoadAsksToWait() throws Exception {
        // No order is loaded for this id, so after 500 ms both the time and pay buttons only show
        // the refresh-in-progress toast.
        Activity a = open(WorkDetailActivity.class, "workId", "MV000000");
        Host.run(500);
        click(a, R.id.rl_appointment_time);
        assertTrue(toast("数据刷新中..."));
        ShadowToast.reset();
        click(a, R.id.btn_pay);
        assertTrue(toast("数据刷新中..."));
    }

    @Test
    public void workDetailSignsInThenFeedsBackTheFinish() throws Exception {
        Activity a = workDetail("MV202504");
        assertEquals("35元", text(a, R.id.tv_up_money));
        assertEquals("上门签到", text(a, R.id.tv_sign));
        click(a, R.id.tv_sign);
        // The sign-in dialog is recognised by tv_time, and its time text fills in later, so it is
        // awaited before confirming.
        Dialog sign = dialogWith(R.id.tv_time);
        assertTrue(Host.waitFor(() -> ((TextView) sign.findViewById(R.id.tv_time)).length() > 0, 5000));
        sign.findViewById(R.id.tv_ok).performClick();
        assertTrue(toast("签到成功"));
        // The backend moves the order to status 25 after sign-in and to 30 after the finish
        // feedback, and the button text changes between the two.
        assertEquals(25, order("MV202504").getIntValue("orderStatus"));
        assertTrue(Host.waitFor(() -> "反馈完工".equals(text(a, R.id.tv_sign)), 5000));
        click(a, R.id.tv_sign);
        dialogWith(R.id.tv_content3).findViewById(R.id.tv_ok).performClick();
        assertTrue(toast("反馈完工成功"));
        assertEquals(30, order("MV202504").getIntValue("orderStatus"));
        // After the finish feedback, the waiting-for-check marker becomes visible.
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_small_status_wait_verify).getVisibility());
    }

    @Test
    public void workDetailReturnNeedsAReasonAndHandsTheOrderBack() throws Exception {
        Activity a = workDetail("MV202504");
        click(a, R.id.btn_return);
        // The return dialog is recognised by its reason tags in fl_like.
        Dialog d = dialogWith(R.id.fl_like);
        ViewGroup tags = d.findViewById(R.id.fl_like);
        d.findViewById(R.id.tv_ok).performClick();
        assertTrue(toast("请选择退回理由"));
        EditText mark = d.findViewById(R.id.et_mark);
        // new String(new char[101]) is 101 NUL characters, turned into 101 'x'; the field keeps
        // 100 and shows the limit toast.
        mark.setText(new String(new char[101]).replace('\0', 'x'));
        assertTrue(toast("字数超出限制！"));
        assertEquals(100, mark.length());
        // The second tag is the reason the backend then stores as returnReason, and the order goes
        // to status 5 once the activity finishes.
        tags.getChildAt(1).performClick();
        d.findViewById(R.id.tv_ok).performClick();
        assertTrue(Host.waitFor(a::isFinishing, 5000));
        assertEquals(5, order("MV202504").getIntValue("orderStatus"));
        assertEquals("距离太远", order("MV202504").getString("returnReason"));
    }

    @Test
    public void workDetailChangesTimeAndFloorFeeOnlyWhenAllowed() throws Exception {
        // MV202504 allows a time change but not a floor-fee change; MV202506 is the reverse;
        // MV202508 allows neither, each with its own toast.
        Activity future = workDetail("MV202504");
        click(future, R.id.rl_appointment_time);
        // The start may be posted, so peekNextStartedActivity waits without taking it from the
        // queue, and started() then takes it.
        assertTrue(Host.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, 5000));
        Intent change = started();
        assertEquals(MvChangeTimeActivity.class.getName(), change.getComponent().getClassName());
        click(future, R.id.rl_address);
        assertTrue(toast("只有已上门状态才允许修改"));

        Activity past = workDetail("MV202506");
        click(past, R.id.rl_appointment_time);
        assertTrue(toast("离上门已不到1小时或已超过上门时间，无法修改"));
        click(past, R.id.rl_address);
        Intent floor = started();
        assertEquals(MvChangeFloorFeeActivity.class.getName(), floor.getComponent().getClassName());
        // The default of -1 would show the extra was missing; the order carries 1 floor.
        assertEquals(1, floor.getIntExtra("moveInFloors", -1));

        click(workDetail("MV202508"), R.id.rl_appointment_time);
        assertTrue(toast("只有完工前才允许修改"));
    }

    @Test
    public void workDetailCallsRoutesCopiesAndShowsTheWaitForCheck() throws Exception {
        Activity a = workDetail("MV202504");
        click(a, R.id.tv_call_customer);
        // The call button starts a dial intent whose data is tel: plus the customer's phone.
        assertEquals("tel:13900000014", started().getData().toString());
        click(a, R.id.tv_route_line);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // A long press on the order number copies the number shown there, UO88000104, not the MV
        // work id.
        a.findViewById(R.id.tv_num).performLongClick();
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("UO88000104", clip.getPrimaryClip().getItemAt(0).getText().toString());

        // MV202506 has no phone and no coordinates, so both buttons end in a toast instead of a
        // call or a route.
        Activity empty = workDetail("MV202506");
        click(empty, R.id.tv_call_customer);
        assertTrue(toast("暂时没有电话号码"));
        click(empty, R.id.tv_route_line);
        assertTrue(toast("经纬度为空"));

        click(workDetail("MV202508"), R.id.tv_small_status_wait_verify);
        // For a finished order, the waiting marker opens an alert whose message is checked.
        assertEquals("已反馈完工，等待客户验收支付", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void payForAnotherShowsTheOrderItWasGiven() throws Exception {
        PayForAnother pay = new PayForAnother();
        pay.setOrderNum("UO88000104");
        // 271.0 is a double and shows as "271.0 元", not "271 元".
        pay.setNeedPay(271.0);
        pay.setCustomerPhone("13900000014");
        Activity a = open(PayForAnotherActivity.class, "payForAnother", pay);
        assertEquals("UO88000104", text(a, R.id.tv_order_num));
        assertEquals("271.0 元", text(a, R.id.tv_need_money));
        assertEquals("13900000014", text(a, R.id.tv_call_customer));
    }

    private JSONObject lastFeedback() {
        // Feedback entries are appended, so the last one is the newest; an empty array makes
        // getJSONObject(-1) throw.
        JSONArray feedbacks = backend.db.getJSONArray("feedbacks");
        return feedbacks.getJSONObject(feedbacks.size() - 1);
    }

    @Test
    public void completionFeedbackIsSentAndTold() throws Exception {
        // adapter is passed as the String "true", like every other extra of this screen.
        Activity a = open(CompletionFeedbackActivity.class, "orderId", "MV202506", "uid", "U1001", "uName", "张师傅", "adapter", "true");
        ((EditText) a.findViewById(R.id.et_remark)).setText("已搬完");
        // "已搬完" is three characters, so the counter reads "3/".
        assertEquals("3/", text(a, R.id.tv_len));
        click(a, R.id.btn_commit);
        assertTrue(toast("完成反馈成功"));
        assertTrue(a.isFinishing());
        assertEquals("complete", lastFeedback().getString("type"));
        assertEquals("已搬完", lastFeedback().getString("content"));
    }

    @Test
    public void incompleteFeedbackNeedsAReason() throws Exception {
        Activity a = open(IncompleteFeedbackActivity.class, "orderId", "MV202506", "uid", "U1001", "uName", "张师傅");
        click(a, R.id.btn_commit);
        assertTrue(toast("请先输入未完工原因"));
        // The empty request list shows that the missing-reason check stops before anything is
        // sent.
        assertTrue(backend.requests.isEmpty());
        ((EditText) a.findViewById(R.id.et_remark)).setText("客户不在家");
        click(a, R.id.btn_commit);
        assertTrue(Host.waitFor(a::isFinishing, 5000));
        // A sent incomplete feedback ends the screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("incomplete", lastFeedback().getString("type"));
    }

    @Test
    public void signFlagSendsTheOwnFlagOrTheOnePicked() throws Exception {
        // With the flag extras given, commit sends selfsign_status as signStatus, "20", without a
        // flag being picked.
        Activity a = open(MovingVanServiceTabActivity.class, "orderId", "MV202504", "uName", "张师傅", "orderStatus", "20",
                "ziroomsign_status", "5", "ziroomsign_content", "平台标", "selfsign_status", "20", "selfsign_content", "已沟通");
        assertEquals("平台标", text(a, R.id.tv_ziru_content));
        click(a, R.id.btn_commit);
        assertTrue(Host.waitFor(a::isFinishing, 5000));
        assertEquals("20", order("MV202504").getString("signStatus"));

        // Without those extras a flag must be picked first; the yellow one sends "10", and a
        // 201-character note is cut to 200 with a toast.
        Activity b = open(MovingVanServiceTabActivity.class, "orderId", "MV202504", "uName", "张师傅");
        click(b, R.id.btn_commit);
        assertTrue(toast("请先选择旗帜"));
        click(b, R.id.rl_tab_select);
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_yellow).performClick();
        ((EditText) b.findViewById(R.id.et_mark)).setText(new String(new char[201]).replace('\0', 'y'));
        assertTrue(toast("最多200个字"));
        click(b, R.id.btn_commit);
        assertTrue(Host.waitFor(b::isFinishing, 5000));
        assertEquals("10", order("MV202504").getString("signStatus"));
        assertEquals(200, order("MV202504").getString("signContent").length());
    }

    /**
     * sendTime doubles as the key a notification's timeStamp extra points at, as "T1" does in the
     * detail test.
     */
    private static MessagePush message(String sendTime, int target) {
        MessagePush m = new MessagePush();
        m.setTitle("新订单");
        m.setContent("内容");
        m.setOrderId("MV202504");
        m.setSendTime(sendTime);
        m.setTarget(target);
        return m;
    }

    private static String tabText(FragmentActivity a, int index) {
        // Fragments are taken by their index in the FragmentManager. A view that is not created
        // yet yields "", so the waits keep polling rather than throw.
        View view = a.getSupportFragmentManager().getFragments().get(index).getView();
        return view == null ? "" : ((TextView) view.findViewById(R.id.orderTab_tv_content)).getText().toString();
    }

    @Test
    public void movingVanDetailShowsTheTabsOfTheOrderAndMarksTheMessageRead() throws Exception {
        MessagePushDao dao = new MessagePushDao(app);
        dao.saveMessage(message("T1", 1), "U1001");
        FragmentActivity a = (FragmentActivity) open(MovingVanDetailActivity.class, "workId", "MV202504",
                "orderState", "20", "isNotification", "isClick", "timeStamp", "T1");
        assertEquals(1, dao.queryByUid("U1001").get(0).getUnRead());
        // Tab 2 lists materials and tab 0 the order number; tapping the order money switches the
        // pager to tab 1, which shows the amount due.
        assertTrue(Host.waitFor(() -> tabText(a, 2).contains("物料：纸箱 x 5"), 5000));
        assertTrue(Host.waitFor(() -> tabText(a, 0).contains("订单编号：UO88000104"), 5000));
        click(a, R.id.tv_order_money);
        assertEquals(1, ((ViewPager) a.findViewById(R.id.move_vPager)).getCurrentItem());
        assertTrue(Host.waitFor(() -> tabText(a, 1).contains("应付金额：271.0元"), 5000));
    }

    @Test
    public void addGoodsOpensServiceItemsAndMateriel() throws Exception {
        // The add-goods screen passes its own orderState and a type naming the list on to
        // MvServiceItemActivity.
        Activity a = open(MovingVanAddGoodsActivity.class, "orderId", "MV202506", "orderState", "25");
        click(a, R.id.rl_service_item);
        Intent service = started();
        assertEquals(MvServiceItemActivity.class.getName(), service.getComponent().getClassName());
        assertEquals("service_item", service.getStringExtra("type"));
        click(a, R.id.rl_materiel);
        Intent materiel = started();
        assertEquals("materiel", materiel.getStringExtra("type"));
        assertEquals("25", materiel.getStringExtra("orderState"));
    }

    @Test
    public void moveEvelShowsRankScoresAndStars() throws Exception {
        // With no scoreRanking set, the rank line reads as no ranking; after setting 3 it names
        // the place.
        MoveRank rank = new MoveRank();
        rank.setTotalScore(96);
        rank.setAverageScore(3.6);
        assertEquals("暂时没有排名", text(open(MoveEvelActivity.class, "scoreDetail", rank), R.id.tv_rank));
        rank.setScoreRanking(3);
        Activity a = open(MoveEvelActivity.class, "scoreDetail", rank);
        assertEquals("在示例搬家服务者中排名第3位", text(a, R.id.tv_rank));
        // With an average of 3.6, the fourth star uses the pressed image and the fifth the normal
        // one.
        assertEquals(R.mipmap.cion_evaluate_pressed, shadowOf(((ImageView) a.findViewById(R.id.iv_star4)).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.cion_evaluate_normal, shadowOf(((ImageView) a.findViewById(R.id.iv_star5)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void messageListOpensDeletesAndReturns() throws Exception {
        PrefsUtil.setOnlyId(app, "U1001");
        MessagePushDao dao = new MessagePushDao(app);
        dao.saveMessage(message("T1", 1), "U1001");
        dao.saveMessage(message("T2", 6), "U1001");
        Activity a = open(MessageListActivity.class);
        ListView list = a.findViewById(R.id.xl_list);
        // newest first: T2 (target 6, a tab of the main screen), then T1 (target 1, the order)
        list.getAdapter().getView(1, null, list).findViewById(R.id.rl_message_item).performClick();
        // The T1 row, whose target is 1, opens the order with its id as workId.
        assertEquals("MV202504", started().getStringExtra("workId"));
        list.getAdapter().getView(0, null, list).findViewById(R.id.rl_message_item).performClick();
        assertEquals(1, dao.queryByUid("U1001").get(0).getUnRead());
        click(a, R.id.tv_edit);
        // In edit mode, deleting row 0 removes T2 from both the list and the database, leaving T1.
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_delete).performClick();
        Host.run(100);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("T1", dao.queryByUid("U1001").get(0).getSendTime());
        click(a, R.id.rl_back);
        // Leaving through the back view sets RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void h5ViewLoadsTheUrlWithTheAppVersion() throws Exception {
        Activity a = open(H5ViewActivity.class, "url", backend.baseUrl() + "partner?x=1", "title", "保险");
        assertEquals("保险", text(a, R.id.commonTitle_tv_title));
        // The URL already has a query, so the app version and os parameters are appended with '&'.
        assertEquals(backend.baseUrl() + "partner?x=1&app_version=3.3.1&os=android",
                shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    private static void image(File file) throws Exception {
        file.getParentFile().mkdirs();
        // Writes seven bytes; the upload tests expect the stored object's size to be 7.
        Files.write(file.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
    }

    /** The object the OSS stand-in stored under the uploaded URL's path. */
    private JSONObject uploaded(String url) {
        return backend.table("ossObjects").getJSONObject(url.substring(url.indexOf('/', "https://".length())));
    }

    @Test
    public void singleTestOpensTheTestPageAndUploadsAFile() throws Exception {
        Activity a = open(SingleTestActivity.class);
        click(a, R.id.singleTest_btn_loadpage);
        Intent page = started();
        assertEquals(JsBridgeWebActivity.class.getName(), page.getComponent().getClassName());
        // The upload button reads temp.jpg from the external cache, so the file is written there
        // first; the stored key starts with /insure/123456778/.
        image(new File(a.getExternalCacheDir(), "temp.jpg"));
        click(a, R.id.singleTest_btn_uploadFile);
        assertTrue(toast("上传文件成功"));
        assertTrue(backend.table("ossObjects").keySet().iterator().next().startsWith("/insure/123456778/"));
    }

    @Test
    public void thirdPartyTestFetchesATokenReadsTheClipboardAndSubmits() throws Exception {
        // The controller is kept so the activity can be paused later, when the typed order code is
        // saved.
        ActivityController<ThirdPartyTestActivity> left = Robolectric.buildActivity(ThirdPartyTestActivity.class).setup();
        Activity fetched = left.get();
        assertTrue(Host.waitFor(() -> text(fetched, R.id.thirdTest_edt_token).startsWith("INS"), 5000));
        // left with no size chosen, the page comes back with what was typed
        ((EditText) fetched.findViewById(R.id.thirdTest_edt_orderCode)).setText("W777");
        left.pause();
        // A new instance shows the W777 saved at pause.
        assertEquals("W777", text(open(ThirdPartyTestActivity.class), R.id.thirdTest_edt_orderCode));

        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard link carries token, waybillNo and moveType; the next page fills its fields
        // from it after the 300 ms run.
        clip.setPrimaryClip(ClipData.newPlainText("", "http://partner/#/insurance?token=abc&waybillNo=W123&moveType=SMALL"));
        Activity a = open(ThirdPartyTestActivity.class);
        Host.run(300);
        assertEquals("abc", text(a, R.id.thirdTest_edt_token));
        assertEquals("W123", text(a, R.id.thirdTest_edt_orderCode));
        click(a, R.id.thirdTest_btn_action);
        // The action builds insuranceUrl with the three values as its query.
        assertEquals(ThirdPartyTestActivity.insuranceUrl + "?token=abc&waybillNo=W123&moveType=SMALL", started().getStringExtra("url"));
        click(a, R.id.commonTitle_tv_action);
        // The title action clears the token, so the next submit is refused with the empty-data
        // toast.
        assertEquals("", text(a, R.id.thirdTest_edt_token));
        click(a, R.id.thirdTest_btn_action);
        assertTrue(toast("存在为空数据，无法提交"));
    }

    /** The device's media store: the images the test put in its folders. */
    public static class MediaStoreStandIn extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance, so the test can reach this
         * list only through the class; albumImages clears it each time.
         */
        static final List<File> images = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query returns all listed images in these three columns, whatever the URI,
            // projection or selection.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.DISPLAY_NAME});
            for (File image : images) {
                cursor.addRow(new Object[]{image.getPath(), image.length(), image.getName()});
            }
            return cursor;
        }

        /**
         * Inserts, deletes and updates change nothing; only queries are served.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private Activity pickPhoto() throws Exception {
        albumImages();
        return open(PickLocalPhotoActivity.class, "orderCode", "MV202504");
    }

    private void albumImages() throws Exception {
        MediaStoreStandIn.images.clear();
        // Two images sit under Camera and one under Screenshots; the picker then labels its album
        // Camera.
        for (String path : new String[]{"Screenshots/s.png", "Camera/a.jpg", "Camera/b.jpg"}) {
            File file = new File(app.getExternalCacheDir(), path);
            image(file);
            MediaStoreStandIn.images.add(file);
        }
        // Registering under MediaStore.AUTHORITY sends the app's media queries to
        // MediaStoreStandIn.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @Test
    public void insurancePageAsksForAPhotoAndIsHandedItsUploadedUrl() throws Exception {
        click(open(SingleTestActivity.class), R.id.singleTest_btn_loadpage);
        Intent pageIntent = started();
        assertTrue(pageIntent.getStringExtra("url").startsWith(backend.baseUrl() + "partner/#/insurance?"));
        Activity page = Host.start(pageIntent);
        WebView web = page.findViewById(R.id.webview);
        // The bridge is fetched as the JavaScript interface named AppBridgeNative and called by
        // reflection; setAccessible lets the call through whatever access its class has.
        Object bridge = shadowOf(web).getJavascriptInterface("AppBridgeNative");
        Method send = bridge.getClass().getMethod("send", String.class);
        send.setAccessible(true);
        // The message is a JSON array whose data field is itself a JSON string, hence the double
        // escaping; its function is uploadImage.
        send.invoke(bridge, "[{\"handlerName\":\"regiterHanderH5ToApp\",\"data\":\"{\\\"function\\\":\\\"uploadImage\\\",\\\"parameter\\\":{}}\"}]");
        Host.run(100);
        // The page answers by starting the picker for a result, with request code 10000.
        IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(10000, pick.requestCode);

        albumImages();
        Activity picker = Host.start(pick.intent);
        GridView grid = picker.findViewById(R.id.child_grid);
        ((CheckBox) grid.getAdapter().getView(1, null, grid).findViewById(R.id.child_checkbox)).setChecked(true);
        click(picker, R.id.complete);
        assertTrue(Host.waitFor(picker::isFinishing, 10000));
        String url = shadowOf(picker).getResultIntent().getStringExtra("imageURL");
        // The folder segment differs from the MV202504 one pickPhoto passes, because this picker
        // was started from the page's intent.
        assertTrue(url, url.startsWith("https://oss.img.standin.invalid/insure/ZrbjSmallKQ20190212173205/"));

        // Handing the picker's result back to the page makes it evaluate JavaScript that carries
        // the URL.
        shadowOf(page).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        String js = shadowOf(web).getLastEvaluatedJavascript();
        // The text between the first 21 and the last 3 characters of that script is Base64-decoded
        // into JSON whose parameter.url must equal the uploaded URL.
        assertEquals(url, JSONObject.parseObject(new String(Base64.decode(js.substring(21, js.length() - 3), 0)))
                .getJSONObject("parameter").getString("url"));
    }

    @Test
    public void pickLocalPhotoTakesOnePictureOfTheAlbumAndUploadsIt() throws Exception {
        Activity a = pickPhoto();
        assertEquals("Camera", text(a, R.id.tv_allPic));
        GridView grid = a.findViewById(R.id.child_grid);
        click(a, R.id.complete);
        assertTrue(toast("至少选择一张图片！"));
        ((CheckBox) grid.getAdapter().getView(1, null, grid).findViewById(R.id.child_checkbox)).setChecked(true);
        // Only one image may be picked: a second check shows a toast and the counter stays at 1/1.
        assertEquals("完成(1/1)", text(a, R.id.complete));
        ((CheckBox) grid.getAdapter().getView(2, null, grid).findViewById(R.id.child_checkbox)).setChecked(true);
        assertTrue(toast("只能选择1张"));
        assertEquals("完成(1/1)", text(a, R.id.complete));
        click(a, R.id.complete);
        assertTrue(Host.waitFor(a::isFinishing, 10000));
        String url = shadowOf(a).getResultIntent().getStringExtra("imageURL");
        assertTrue(url, url.startsWith("https://oss.img.standin.invalid/insure/MV202504/"));
        // The stored size, 7, equals the seven bytes image wrote.
        assertEquals(7, uploaded(url).getIntValue("size"));
    }

    @Test
    public void pickLocalPhotoUploadsWhatTheCameraTook() throws Exception {
        Activity a = pickPhoto();
        GridView grid = a.findViewById(R.id.child_grid);
        // Clicking position 0 starts a capture whose EXTRA_OUTPUT file the test writes before
        // returning RESULT_OK with no data.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent capture = started();
        image(new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(a).receiveResult(capture, Activity.RESULT_OK, null);
        assertTrue(Host.waitFor(a::isFinishing, 10000));
        assertEquals(7, uploaded(shadowOf(a).getResultIntent().getStringExtra("imageURL")).getIntValue("size"));
    }

    @Test
    public void selectPhotoOffersTheAlbumAndTheCamera() throws Exception {
        Activity a = open(SelectPhotoActivity.class);
        click(a, R.id.selectphoto_tv_action);
        // The pop_photo entry starts PickLocalPhotoActivity for a result; pop_camera starts
        // ACTION_IMAGE_CAPTURE with request code 10001.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.pop_photo).performClick();
        IntentForResult album = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(PickLocalPhotoActivity.class.getName(), album.intent.getComponent().getClassName());
        click(a, R.id.selectphoto_tv_action);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.pop_camera).performClick();
        IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(10001, camera.requestCode);
    }
}

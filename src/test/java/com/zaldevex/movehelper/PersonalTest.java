/*
 * Robolectric tests of the main screen's personal tab and the screens it leads to, checked against
 * the backend's stored records. personalTab() copies a backend user into the app as a login would,
 * grants location so the main screen asks nothing, and switches to the tab. identityCheck() and
 * verify() run the identity check through the intent the tab started for result. They keep that
 * intent in checkRequest so the check's result can be handed back to the tab. Each test reads the
 * backend, through UserRoutes, table() or JSONPath, to confirm the change reached the backend as
 * well as the screen.
 */
package com.zaldevex.movehelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;


import com.alibaba.fastjson.JSONPath;
import com.zaldevex.movehelper.activity.DebugActivity;
import com.zaldevex.movehelper.activity.LoginActivity;
import com.zaldevex.movehelper.activity.MyRankActivity;
import com.zaldevex.movehelper.activity.ScheduleManageActivity;
import com.zaldevex.movehelper.activity.VerfiedUserResultActivity;
import com.zaldevex.movehelper.activity.VerifiedUserActivity;
import com.zaldevex.movehelper.base.AppConstants;
import com.zaldevex.movehelper.base.ApplicationMH;
import com.zaldevex.movehelper.database.UserDao;
import com.zaldevex.movehelper.model.UserInfo;
import com.zaldevex.movehelper.util.PrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import standin.Host;
import standin.StandInServer;
import standin.UserRoutes;

/** The personal tab of the main screen and the screens it opens, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class PersonalTest {
    private StandInServer backend;
    private ApplicationMH app;

    @Before
    public void setUp() throws Exception {
        // A new backend per test, so changes such as the removed month counts at 658 stay within
        // one test.
        backend = Host.startBackend();
        app = (ApplicationMH) RuntimeEnvironment.getApplication();
    }

    /** Stores the mover as LoginActivity does, starts the main screen and shows the personal tab. */
    private MainActivity personalTab(String uid) {
        // The user comes from the backend's own record, so the tab and the backend agree on its
        // details.
        UserInfo user = UserRoutes.findUser(backend, "uid", uid).toJavaObject(UserInfo.class);
        PrefsUtil.setUserId(app, uid);
        new UserDao(app).saveUser(user);
        ApplicationMH.getInstance().setUserInfo(user);
        // a device with location allowed and on: the main screen asks nothing
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        // setup() takes the activity through create, start, resume and becoming visible before the
        // tab is clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_personal_information).performClick();
        Host.run(50);
        return main;
    }

    private static String text(Activity activity, int id) {
        // Searches the whole window's view tree from its decor view.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private Object identityStatus(String uid) {
        // Filters the backend's identities by userId and takes the first authenticationStatus. It
        // throws IndexOutOfBoundsException if the user has no identity record.
        return ((List<?>) JSONPath.eval(backend.db, "$.identities[userId='" + uid + "'].authenticationStatus")).get(0);
    }

    private Intent nextStarted() {
        // Takes the next started intent off the queue, or returns null if nothing was started,
        // which the tap loop at 726 relies on.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void tabShowsTheMoverMonthCountsAndIdentityStatus() {
        MainActivity main = personalTab("U1001");
        assertEquals("张师傅", text(main, R.id.personal_tv_name));
        assertEquals("3.3.1", text(main, R.id.personal_tv_version));
        // The counts arrive asynchronously from the backend's month figures for U1001.
        assertTrue(Host.waitFor(() -> "12".equals(text(main, R.id.personal_tv_completedCount)), 5000));
        assertEquals("9", text(main, R.id.personal_tv_fiveStarCount));
        assertEquals("10", text(main, R.id.personal_tv_evaluateCount));
        assertTrue(Host.waitFor(() -> "未认证".equals(text(main, R.id.personal_tv_authenticateStatus)), 5000));
        // For U1001 the rank row stays hidden.
        assertEquals(View.GONE, main.findViewById(R.id.personal_ll_rank).getVisibility());
    }

    /**
     * Set by identityCheck() and read by verify(), so verify() must be called after
     * identityCheck() in the same test.
     */
    private ShadowActivity.IntentForResult checkRequest;

    /** Opens the identity check from the tab's status row, with the permissions as given. */
    private VerifiedUserActivity identityCheck(MainActivity main, String... granted) throws Exception {
        // Only the permissions given are granted. At 606 storage is left out, which leads to the
        // storage dialog.
        shadowOf(app).grantPermissions(granted);
        // The status row only opens the check once the status has loaded, shown by the text no
        // longer being empty.
        assertTrue(Host.waitFor(() -> !"".equals(text(main, R.id.personal_tv_authenticateStatus)), 5000));
        main.findViewById(R.id.personal_ll_authenticateStatus).performClick();
        // The check is started for result. Its copy on the plain queue is taken off next, so later
        // reads of that queue don't see it.
        checkRequest = shadowOf(main).getNextStartedActivityForResult();
        nextStarted();
        return (VerifiedUserActivity) Host.start(checkRequest.intent);
    }

    /** Runs the check to its result screen; the check's result goes back to the tab. */
    private VerfiedUserResultActivity verify(MainActivity main, VerifiedUserActivity check) throws Exception {
        // Verification can take longer than the other steps, so the wait here is 10000 ms.
        check.findViewById(R.id.verifiedUser_next).performClick();
        assertTrue(Host.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, 10000));
        VerfiedUserResultActivity result = (VerfiedUserResultActivity) Host.next();
        // Hands the check's result back to the tab the way Android would, and that result makes
        // the tab show the new status.
        shadowOf(main).receiveResult(checkRequest.intent, shadowOf(check).getResultCode(), shadowOf(check).getResultIntent());
        return result;
    }

    @Test
    public void identityCheckVerifiesTheFaceAndTheTabShowsTheNewStatus() throws Exception {
        MainActivity main = personalTab("U1001");
        VerifiedUserActivity check = identityCheck(main, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals("张三", text(check, R.id.verifiedUser_tv_name));
        assertEquals("110101199003071234", text(check, R.id.verifiedUser_tv_idCard));
        VerfiedUserResultActivity result = verify(main, check);
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
        assertEquals("认证成功", text(result, R.id.verfiedResult_tv_status));
        assertEquals("已认证", text(main, R.id.personal_tv_authenticateStatus));
        assertEquals(1, identityStatus("U1001"));
    }

    @Test
    public void deniedPermissionAsksForSettingsAndAFailedCheckShowsFailure() throws Exception {
        MainActivity main = personalTab("U1003");
        VerifiedUserActivity check = identityCheck(main, Manifest.permission.CAMERA);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("应用需要使用到存储权限", shadowOf(dialog).getMessage().toString());
        // The positive button is expected to open the app's details settings page.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.run(50);
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, nextStarted().getAction());
        // the stand-in's registry has no such name and ID: the verification fails
        VerfiedUserResultActivity result = verify(main, check);
        assertFalse("认证成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("认证失败", text(result, R.id.verfiedResult_tv_status));
        assertEquals("认证失败", text(main, R.id.personal_tv_authenticateStatus));
        assertEquals(5, identityStatus("U1003"));
    }

    @Test
    public void personInfoLeadsToThePasswordChangeTheNextLoginNeeds() throws Exception {
        MainActivity main = personalTab("U1001");
        main.findViewById(R.id.personal_ll_personalInfo).performClick();
        Activity info = Host.next();
        assertTrue(Host.waitFor(() -> "北京市".equals(text(info, R.id.tv_city)), 5000));
        assertEquals("男 京A12345 暂无备注 2018-03-01", String.join(" ", text(info, R.id.tv_sex),
                text(info, R.id.tv_car_code), text(info, R.id.tv_note), text(info, R.id.tv_in_work)));
        info.findViewById(R.id.personalInfo_rl_resetpwd).performClick();
        Activity reset = Host.next();
        // An empty old password and two new copies that differ give the same message, and both are
        // checked before the old password is compared.
        assertEquals("数据错误,请检查后再试", submit(reset, "", "new456", "new456"));
        assertEquals("数据错误,请检查后再试", submit(reset, "mover123", "new456", "new457"));
        assertEquals("原密码错误", submit(reset, "wrong", "new456", "new456"));
        assertEquals("密码修改成功", submit(reset, "mover123", "new456", "new456"));
        // The backend record holds the new password after the change succeeds.
        assertEquals("new456", UserRoutes.findUser(backend, "uid", "U1001").getString("password"));
    }

    private String submit(Activity reset, String old, String pwd, String copy) {
        // Clearing the toasts means that if a submit shows no toast, the result is null rather
        // than the previous answer.
        ShadowToast.reset();
        ((EditText) reset.findViewById(R.id.resetPwd_edt_oldpwd)).setText(old);
        ((EditText) reset.findViewById(R.id.resetPwd_edt_newpwd)).setText(pwd);
        ((EditText) reset.findViewById(R.id.resetPwd_edt_newpwd_copy)).setText(copy);
        reset.findViewById(R.id.resetPwd_submit).performClick();
        // The wait's result is ignored, so a missing toast shows up in the caller's assertEquals
        // as a null value.
        Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
        return ShadowToast.getTextOfLatestToast();
    }


    /** The rank page of the given type ("day" or "month"). */
    private static View rankPage(MyRankActivity rank, String type) {
        for (Fragment page : rank.getSupportFragmentManager().getFragments()) {
            // Every fragment in the manager must have arguments, or this throws a
            // NullPointerException. It returns null if no page has the type.
            if (type.equals(page.getArguments().getString("type"))) return page.getView();
        }
        return null;
    }

    @Test
    public void rankRowOfItsProductOpensMyRankWithPagesArrowsAndDescription() throws Exception {
        // Without U1003's month entry the count request fails, and the tab shows "-".
        backend.table("monthOrderNums").remove("U1003");
        MainActivity main = personalTab("U1003");
        // the counts fail for this mover
        assertTrue(Host.waitFor(() -> "-".equals(text(main, R.id.personal_tv_completedCount)), 5000));
        assertEquals("-", text(main, R.id.personal_tv_evaluateCount));
        main.findViewById(R.id.personal_ll_rank).performClick();
        MyRankActivity rank = (MyRankActivity) Host.next();
        ViewPager pager = rank.findViewById(R.id.myrank_vp);
        assertEquals("本月排名", text(rank, R.id.myrank_tv_title));
        // day: 36+29+28 = 93, first of the two movers; month: 30+26+24 = 80, second
        assertTrue(Host.waitFor(() -> "93".equals(text(rankPage(rank, "day"), R.id.myrank_tv_score)), 5000));
        assertEquals("1", text(rankPage(rank, "day"), R.id.myrank_tv_rank));
        assertTrue(Host.waitFor(() -> "2".equals(text(rankPage(rank, "month"), R.id.myrank_tv_rank)), 5000));
        // The day page lists three rows.
        assertEquals(3, ((ListView) rankPage(rank, "day").findViewById(R.id.myrank_lv_content)).getAdapter().getCount());
        // The arrows move the pager and change the title between this month and last month.
        rankPage(rank, "day").findViewById(R.id.myrank_iv_lastMonth).performClick();
        Host.run(50);
        assertEquals(0, pager.getCurrentItem());
        assertEquals("上月排名", text(rank, R.id.myrank_tv_title));
        rankPage(rank, "month").findViewById(R.id.myrank_iv_nextMonth).performClick();
        assertEquals(1, pager.getCurrentItem());

        assertTrue(Host.waitFor(() -> {
            // The click is repeated inside the wait until the description dialog shows, in case an
            // earlier click came before the screen was ready.
            rank.findViewById(R.id.myrank_iv_desc).performClick();
            return ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing();
        }, 5000));
        AlertDialog desc = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("积分说明", text(desc.getWindow().getDecorView(), R.id.dialog_myrank_tv_title));
        assertEquals(3, ((ListView) desc.findViewById(R.id.dialog_myrank_lv_content)).getAdapter().getCount());
        // The description dialog has no negative button; the positive one closes it.
        assertEquals(View.GONE, desc.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        desc.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.run(50);
        assertFalse(desc.isShowing());
    }

    @Test
    public void scheduleRowOpensTheScheduleScreen() {
        personalTab("U1001").findViewById(R.id.personal_ll_schedule).performClick();
        assertEquals(ScheduleManageActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void logoutAsksThenClearsTheUserAndOpensLogin() {
        MainActivity main = personalTab("U1001");
        main.findViewById(R.id.personal_logout).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Cancelling keeps the stored user id. Confirming clears the preference to "", deletes the
        // user row, clears the singleton's userName, opens login and finishes the main screen.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Host.run(50);
        assertFalse(dialog.isShowing());
        assertEquals("U1001", PrefsUtil.getUserId(app));
        main.findViewById(R.id.personal_logout).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.run(50);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertEquals("", PrefsUtil.getUserId(app));
        assertNull(new UserDao(app).findUser("U1001"));
        assertNull(ApplicationMH.getInstance().userName);
    }

    @Test
    public void fiveQuickTapsOnThePhotoOpenTheDebugScreenWithItsCrashFiles() throws Exception {
        MainActivity main = personalTab("U1001");
        File crash = new File(app.getExternalCacheDir(), "crash");
        crash.mkdirs();
        // Two files in the external cache's "crash" folder, which the debug screen lists.
        Files.write(new File(crash, "crash-1.log").toPath(), "java.lang.RuntimeException".getBytes());
        Files.write(new File(crash, "crash-2.log").toPath(), "java.lang.RuntimeException".getBytes());
        View photo = main.findViewById(R.id.personal_sdv_headPic);
        for (int i = 0; i < 5; i++) {
            // Nothing may start before the fifth tap, so the first four taps only count. The 20 ms
            // pause keeps the taps close together.
            assertNull(nextStarted());
            photo.performClick();
            Host.run(20);
        }
        DebugActivity debug = (DebugActivity) Host.next();
        assertEquals("3.3.1", text(debug, R.id.debug_tv_versionName));
        // The debug screen shows AppConstants.readBaseUrl as its network information.
        assertEquals(AppConstants.readBaseUrl, text(debug, R.id.debug_tv_netWorkInfo));
        ListView files = debug.findViewById(R.id.debug_lv_traceError);
        assertEquals(2, files.getAdapter().getCount());
        String first = (String) files.getAdapter().getItem(0);
        // A tap opens the file with ACTION_VIEW and a URI ending in its name. A long press deletes
        // the file, and the error text becomes visible.
        shadowOf(files).performItemClick(0);
        Intent open = nextStarted();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertTrue(open.getData().toString().endsWith(first));
        files.getOnItemLongClickListener().onItemLongClick(files, null, 0, 0);
        assertFalse(new File(crash, first).exists());
        assertEquals(View.VISIBLE, debug.findViewById(R.id.debug_tv_traceError).getVisibility());
    }

    @Test
    public void versionRowSaysNoUpdateOrOffersTheNewerVersionThenDownloadsAndInstallsIt() throws Exception {
        // Marks external storage as mounted so the download can be written to the external cache.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = personalTab("U1001");
        // The main screen checks the version on its own at start. It must show no toast, while the
        // row's check shows the "no update" toast.
        assertTrue(Host.waitFor(() -> backend.requests.contains("api/appversion/getVersionInfo.do"), 5000));
        Host.run(300);
        assertFalse("the main screen's own check stays silent", ShadowToast.showedToast("当前已是最新版本"));
        main.findViewById(R.id.personal_ll_version).performClick();
        assertTrue(Host.waitFor(() -> ShadowToast.showedToast("当前已是最新版本"), 5000));

        // A higher versionCode, 332, makes the backend offer an update, and isForceInstall 1 makes
        // the offer dialog impossible to cancel, with no negative button.
        backend.table("appVersion").put("versionCode", 332);
        backend.table("appVersion").put("isForceInstall", 1);
        main.findViewById(R.id.personal_ll_version).performClick();
        assertTrue(Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 5000));
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本", shadowOf(offer).getTitle().toString());
        assertEquals("新版本号：332\n更新内容：修复已知问题", shadowOf(offer).getMessage().toString());
        assertFalse("a forced install can't be cancelled", shadowOf(offer).isCancelable());
        assertEquals(View.GONE, offer.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        // Accepting shows the update ProgressDialog. After the download, the install intent
        // carries the APK MIME type.
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.run(50);
        assertTrue(ShadowDialog.getLatestDialog() instanceof com.zaldevex.movehelper.update_new.ProgressDialog);
        assertTrue(Host.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, 10000));
        Intent install = nextStarted();
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(app.getExternalCacheDir(), "move_helper.apk");
        // The downloaded file must match the backend's file in size, and the progress dialog must
        // be closed.
        assertEquals(new File(backend.dataDir, "move_helper.apk").length(), apk.length());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}

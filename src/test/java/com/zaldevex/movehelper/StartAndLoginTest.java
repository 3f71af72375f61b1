/*
 * Drives the app under Robolectric, starting a fresh backend through Host and taking the
 * Robolectric application as ApplicationMH before every test. Each test either launches the
 * welcome screen through Host or builds a LoginActivity and clicks its views. It then checks what
 * the app left behind: the next Intent started from the application, the latest toast or dialog,
 * values read through PrefsUtil, database rows, and the requests the backend recorded. Background
 * work such as the picture download and the clock-gap lookup must finish inside the limits given
 * to Host.waitFor and Host.run.
 */
package com.zaldevex.movehelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.igexin.sdk.PushManager;
import com.zaldevex.movehelper.activity.LoginActivity;
import com.zaldevex.movehelper.base.ApplicationMH;
import com.zaldevex.movehelper.database.MessagePushDao;
import com.zaldevex.movehelper.database.UserDao;
import com.zaldevex.movehelper.util.PrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import standin.Host;
import standin.StandInServer;

/** App start (welcome screen) and login, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest {
    /**
     * Replaced in every setUp; badInputIsRefusedWithoutARequest reads its requests list to prove
     * that nothing was sent.
     */
    private StandInServer backend;
    private ApplicationMH app;

    @Before
    public void setUp() throws Exception {
        backend = Host.startBackend();
        app = (ApplicationMH) RuntimeEnvironment.getApplication();
    }

    /**
     * Takes the next queued start Intent off the application's shadow, or null when none is
     * queued; each call consumes one, so every test reads it only once per expected start.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void startStoresClockGapCachesPictureThenOpensLogin() throws Exception {
        // The application's onCreate must have built both before any activity runs.
        assertTrue(app.serviceManager != null && app.dataCache != null);
        assertTrue("Fresco initialised on the init thread", Host.waitFor(Fresco::hasBeenInitialized, 5000));
        Activity welcome = Host.launch();
        // A non-zero length for shareFile.jpg in the cache directory shows that the picture was
        // fully written, not just created.
        assertTrue(Host.waitFor(() -> new File(welcome.getCacheDir(), "shareFile.jpg").length() > 0, 5000));
        // the stand-in's clock runs 90 s behind this machine
        assertTrue(Host.waitFor(() -> Math.abs(PrefsUtil.getGapTime(app) - 90000) < 5000, 5000));
        // The gap is kept both in preferences and on the singleton, and the two must agree.
        assertEquals(PrefsUtil.getGapTime(app), ApplicationMH.getInstance().gapTime);
        // 2700 ms must cover the welcome screen's wait; with no stored user id it starts
        // LoginActivity and finishes itself.
        Host.run(2700);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void startWithStoredUserOpensMainScreen() throws Exception {
        // The same start path with a stored user id must lead to MainActivity instead of
        // LoginActivity.
        PrefsUtil.setUserId(app, "U1001");
        Host.launch();
        Host.run(2700);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * Builds and sets up a new LoginActivity on every call, then fills both fields and clicks
     * login; the caller reads toasts or state afterwards.
     */
    private LoginActivity login(String phone, String pwd) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_pwd)).setText(pwd);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    @Test
    public void badInputIsRefusedWithoutARequest() {
        login("", "x");
        assertEquals("请先输入手机号", ShadowToast.getTextOfLatestToast());
        // "12345" has 5 digits and is refused as a malformed number, while the 11-digit
        // "13800000001" below passes this check and fails on the empty password.
        login("12345", "x");
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        login("13800000001", "");
        assertEquals("请先输入密码", ShadowToast.getTextOfLatestToast());
        // Gives any asynchronous request 300 ms to reach the backend before its list is checked to
        // be empty.
        Host.run(300);
        assertTrue(backend.requests.isEmpty());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        login("13800000001", "wrong");
        // The result of waitFor is ignored; the assert below still fails with the actual toast
        // text if the message never arrived.
        Host.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        // A refused login stores no user id and starts no activity.
        assertEquals(null, PrefsUtil.getUserId(app));
        assertEquals(null, nextStarted());
    }

    @Test
    public void rightPasswordStoresTheUserAndOpensMainScreen() {
        // a push that arrives before the first login creates the database
        new MessagePushDao(app).queryByUid("U1001");
        // This phone and password are the pair the backend accepts for user U1001.
        LoginActivity activity = login("13800000001", "mover123");
        assertTrue(Host.waitFor(activity::isFinishing, 5000));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("U1001", PrefsUtil.getUserId(app));
        assertNotNull(new UserDao(app).findUser("U1001"));
        assertEquals("张师傅", ApplicationMH.getInstance().userName);
        // A successful login also sets the push alias to the user id.
        assertEquals("U1001", PushManager.getInstance().getAlias());
    }

    @Test
    public void joinOpensTheFormAndForgotPasswordDialogCloses() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The join link opens an http page through ACTION_VIEW instead of an activity of the app.
        activity.findViewById(R.id.tv_add_move).performClick();
        Intent form = nextStarted();
        assertEquals(Intent.ACTION_VIEW, form.getAction());
        assertTrue(form.getData().toString().startsWith("http"));
        activity.findViewById(R.id.tv_forget_pwd).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Gives the dismissal 100 ms to be processed before isShowing is checked.
        Host.run(100);
        assertFalse(dialog.isShowing());
    }
}

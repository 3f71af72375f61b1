/*
 * Robolectric tests that drive MainActivity's recommend screens and wallet, and check what they
 * show, the toasts they raise, the dialogs they open and the files they write to DCIM. Before each
 * test, setUp starts a fresh backend through Host, logs in user U1001 through prefs and UserDao,
 * and grants storage and location. Helpers reach the recommend fragment by its tag, and its month
 * pages by the tags FragmentPagerAdapter gives them. Others click a view and return the activity
 * it started, or work through ShareAppDialog. Most values arrive after the views are shown, so
 * assertions poll with Host.waitFor instead of reading once.
 */
package com.zaldevex.movehelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldevex.movehelper.activity.MyRecommendActivity;
import com.zaldevex.movehelper.activity.MyRecommendInComeDescActivity;
import com.zaldevex.movehelper.activity.MyRecommendIncomeActivity;
import com.zaldevex.movehelper.activity.MyRecommendOrderListActivity;
import com.zaldevex.movehelper.activity.MyWalletActivity;
import com.zaldevex.movehelper.base.ApplicationMH;
import com.zaldevex.movehelper.database.UserDao;
import com.zaldevex.movehelper.fragment.RecommendFragment;
import com.zaldevex.movehelper.model.UserInfo;
import com.zaldevex.movehelper.util.PrefsUtil;
import com.zaldevex.movehelper.widget.ShareAppDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import standin.Host;
import standin.StandInServer;

/** Recommend (personal tab and the recommend tab), its income screens, and the wallet. */
@RunWith(RobolectricTestRunner.class)
// the recommend tab saves through MediaStore.insertImage, whose image decoder needs native graphics
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecommendWalletTest {
    /**
     * 24L makes the arithmetic long: 24 * 3600 * 1000 = 86,400,000 ms, and 62 * DAY =
     * 5,356,800,000, which would overflow an int.
     */
    private static final long DAY = 24L * 3600 * 1000;
    private StandInServer backend;
    private ApplicationMH app;
    /**
     * The folder where the QR code saves are looked for after each save.
     */
    private File dcim;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own backend, so data one test changes never reaches the next.
        backend = Host.startBackend();
        app = (ApplicationMH) RuntimeEnvironment.getApplication();
        UserInfo user = new UserInfo();
        user.setUid("U1001");
        user.setName("张师傅");
        // The user id goes into prefs and the user row into the database, so the screens find a
        // logged-in user in both places.
        PrefsUtil.setUserId(app, "U1001");
        new UserDao(app).saveUser(user);
        // Storage is granted here so the QR code saves can write;
        // saveWithoutStoragePermissionOnlyTellsTheFailure denies it again.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        // a device has the DCIM folder already
        dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // mkdirs only returns false when the folder already exists, so repeated setUp calls do no
        // harm.
        dcim.mkdirs();
    }

    /** The intent a tapped notification (CallNotifyUtil) opens MainActivity with. */
    private Intent notification() {
        // Every extra is a String, and commonUrl is left empty; MainActivity opened with this
        // intent shows the recommend tab first, as the notification test asserts through isHidden.
        return new Intent(app, MainActivity.class).putExtra("workId", "6").putExtra("isNotification", "isClick")
                .putExtra("timeStamp", "1500000000000").putExtra("commonUrl", "");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static RecommendFragment recommendTab(Activity main) {
        // Returns null if the tab has never been added, and the callers then fail with a
        // NullPointerException.
        return (RecommendFragment) ((MainActivity) main).getSupportFragmentManager().findFragmentByTag("RecommendFragment");
    }

    /** The recommend tab's month page i (0 this month, 1 the month before). */
    private static View page(Activity main, int i) {
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>"; a page not
        // created yet has no fragment, hence the null check the waits depend on.
        android.support.v4.app.Fragment f = recommendTab(main).getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.recommend_vp + ":" + i);
        return f == null ? null : f.getView();
    }

    private Activity clickAndNext(View view) throws Exception {
        // Clearing the queue first means Host.next can only return the activity this click
        // started, not one left from an earlier step.
        shadowOf(app).clearNextStartedActivities();
        view.performClick();
        Activity next = Host.next();
        assertNotNull(next);
        return next;
    }

    /**
     * Each share waits up to five seconds three times: for the dialog, for the toast, and for the
     * dialog to leave its FragmentManager. The last wait lets the next share in the same test open
     * a new dialog.
     */
    private void share(int icon, String toast) {
        assertTrue(Host.waitFor(() -> ShareAppDialog.getInstance().getDialog() != null && ShareAppDialog.getInstance().getDialog().isShowing(), 5000));
        ShareAppDialog.getInstance().getDialog().findViewById(icon).performClick();
        assertTrue(toast, Host.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(Host.waitFor(() -> !ShareAppDialog.getInstance().isAdded(), 5000));
    }

    @Test
    public void myRecommendShowsBothQrPagesSavesAndShares() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_personal_information).performClick();
        Activity mine = clickAndNext(main.findViewById(R.id.personal_ll_recommend));
        assertTrue(mine instanceof MyRecommendActivity);
        ViewPager pager = mine.findViewById(R.id.myrecommend_vp_wrapper);
        mine.findViewById(R.id.myrecommend_tv_user).performClick();
        // Tapping the user label moves the pager to its second page, index 1.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("马上邀请用户下单", text(mine, R.id.myrecommend_recommend));
        assertTrue("QR pages drawn", Host.waitFor(() -> pager.getChildCount() == 2
                && ((ImageView) pager.getChildAt(0).findViewById(R.id.myRecommendPager_iv_QRCode)).getDrawable() != null
                && ((ImageView) pager.getChildAt(1).findViewById(R.id.myRecommendPager_iv_QRCode)).getDrawable() != null, 5000));

        // Resetting here means the count checked below holds only toasts raised by the save.
        ShadowToast.reset();
        mine.findViewById(R.id.myrecommend_saveQRCode).performClick();
        assertTrue(Host.waitFor(() -> "二维码已保存至DCIM 目录".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // Running the looper for another 300 ms lets any further posted save show a second toast,
        // so a count of 1 proves the save ran once.
        Host.run(300);
        assertEquals("saved once", 1, ShadowToast.shownToastCount());
        // With index 1 showing, the file is QRCode_2.jpg; the denied-permission test opens on the
        // first page and checks QRCode_1.jpg.
        assertTrue(new File(dcim, "QRCode_2.jpg").length() > 0);

        mine.findViewById(R.id.myrecommend_recommend).performClick();
        share(R.id.dialog_shareIcon_qq, "QQ分享成功");
        mine.findViewById(R.id.myrecommend_recommend).performClick();
        // No WeChat package is installed in this test, so this share fails;
        // recommendTabSharesToEachWeChatPlatform installs one first.
        share(R.id.dialog_shareIcon_wechat, "分享失败，未安装微信");
    }

    @Test
    public void saveWithoutStoragePermissionOnlyTellsTheFailure() throws Exception {
        // Undoes the grant from setUp for this test only.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity mine = Robolectric.buildActivity(MyRecommendActivity.class).setup().get();
        ShadowToast.reset();
        mine.findViewById(R.id.myrecommend_saveQRCode).performClick();
        assertTrue(Host.waitFor(() -> "保存图片失败".equals(ShadowToast.getTextOfLatestToast()), 5000));
        Host.run(300);
        assertEquals(1, ShadowToast.shownToastCount());
        // The failure toast is the only effect, and no file is written.
        assertFalse(new File(dcim, "QRCode_1.jpg").exists());
    }

    @Test
    public void notificationOpensRecommendTabAndServerTimeRefreshesTheVisiblePage() throws Exception {
        // the stored gap puts the device two months behind the server
        PrefsUtil.putLong(app, "GapTime", 62 * DAY);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, notification()).setup();
        Activity main = controller.get();
        assertFalse(recommendTab(main).isHidden());
        // The first load uses the device's month, which has no orders: count 0, and the tip says
        // three more orders earn 50.00.
        assertTrue(Host.waitFor(() -> page(main, 0) != null && "0".equals(text(page(main, 0), R.id.recommendInfo_tv_count)), 5000));
        assertEquals("再成功推荐3单，当月可得奖励50.00元", text(page(main, 0), R.id.recommendInfo_tv_tips));
        ImageView qr = main.findViewById(R.id.recommend_iv_QRcode);
        assertNotNull(qr.getDrawable());

        // another tab, then the notification again: the tab asks the server's time
        main.findViewById(R.id.ll_not_worklist).performClick();
        Host.run(100);
        // Delivering the notification again to the running activity makes the tab ask the server's
        // time; page 0 then shows the server's month with 3 orders, 120.00, and a tip of two more
        // orders for 100.00.
        controller.newIntent(notification());
        assertTrue(Host.waitFor(() -> "3".equals(text(page(main, 0), R.id.recommendInfo_tv_count)), 5000));
        assertEquals("120.00", text(page(main, 0), R.id.recommendInfo_tv_income));
        assertEquals("再成功推荐2单，当月可得奖励100.00元", text(page(main, 0), R.id.recommendInfo_tv_tips));
        // the month before loads when it is shown
        ((ViewPager) main.findViewById(R.id.recommend_vp)).setCurrentItem(1);
        // Page 1 is only created and loaded once it is selected, so the wait covers both steps.
        assertTrue(Host.waitFor(() -> "30.00".equals(text(page(main, 1), R.id.recommendInfo_tv_income)), 5000));

        ShadowToast.reset();
        main.findViewById(R.id.recommend_tv_saveQRCode).performClick();
        assertTrue(Host.waitFor(() -> "二维码已保存至DCIM 目录".equals(ShadowToast.getTextOfLatestToast()), 5000));
        Host.run(300);
        assertEquals("saved once", 1, ShadowToast.shownToastCount());
        // The recommend tab saves under QRCode.jpg, not the numbered names MyRecommendActivity
        // uses.
        assertTrue(new File(dcim, "QRCode.jpg").length() > 0);
    }

    @Test
    public void recommendTabSharesToEachWeChatPlatform() throws Exception {
        // Registering a package named com.tencent.mm makes WeChat count as installed, so both the
        // WeChat and Moments shares report success.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wechat);
        Activity main = Robolectric.buildActivity(MainActivity.class, notification()).setup().get();
        main.findViewById(R.id.recommend_tv_shareRecommendLink).performClick();
        share(R.id.dialog_shareIcon_wechat, "Wechat分享成功");
        main.findViewById(R.id.recommend_tv_shareRecommendLink).performClick();
        share(R.id.dialog_shareIcon_wxcircle, "WechatMoments分享成功");
    }

    @Test
    public void recommendPagesOpenIncomeWithItsDocsAndTheOrderList() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class, notification()).setup().get();
        // Without a stored gap, the first page shows the current month with 3 successful orders.
        assertTrue(Host.waitFor(() -> page(main, 0) != null && "3".equals(text(page(main, 0), R.id.recommendInfo_tv_count)), 5000));

        Activity income = clickAndNext(page(main, 0).findViewById(R.id.item_recommendInfo_ll_recommendAward));
        assertTrue(income instanceof MyRecommendIncomeActivity);
        // The total is the sum of the two parts below: 70.00 rake-back + 50.00 reward = 120.00.
        assertEquals("120.00", text(income, R.id.recommendIncome_tv_allIncome));
        assertEquals("70.00", text(income, R.id.recommendIncome_tv_rakeBack));
        assertEquals("50.00", text(income, R.id.recommendIncome_tv_reward));
        ListView docs = income.findViewById(R.id.recommendIncome_lv_docs);
        // The docs list fills after a load, so its count is polled.
        assertTrue(Host.waitFor(() -> docs.getAdapter().getCount() == 2, 5000));
        Activity desc = clickAndNext(income.findViewById(R.id.recommendIncome_tv_desc));
        assertTrue(desc instanceof MyRecommendInComeDescActivity);
        // The description lists are read straight after start, with no wait.
        assertEquals(2, ((ListView) desc.findViewById(R.id.incomeDesc_commission_lv)).getAdapter().getCount());
        assertEquals(3, ((ListView) desc.findViewById(R.id.incomeDesc_reward_lv)).getAdapter().getCount());

        Activity orders = clickAndNext(page(main, 0).findViewById(R.id.item_recommendInfo_ll_successOrder));
        assertTrue(orders instanceof MyRecommendOrderListActivity);
        ListView list = orders.findViewById(R.id.recommendOrder_lv_orders);
        // The order list holds as many rows as the count on the recommend page, 3.
        assertTrue(Host.waitFor(() -> list.getAdapter().getCount() == 3, 5000));
        // getView with a null convertView builds the first row directly, without waiting for the
        // ListView to lay it out.
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("北京市丰台区方庄芳古园一区", text(first, R.id.item_recommendList_tv_moveOutAddress));
    }

    @Test
    public void walletListsTheMonthByDayAndARowOpensItsDetail() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_personal_information).performClick();
        Activity wallet = clickAndNext(main.findViewById(R.id.personal_ll_wallet));
        assertTrue(wallet instanceof MyWalletActivity);
        assertTrue(Host.waitFor(() -> "¥515.00".equals(text(wallet, R.id.mywallet_tv_amount)), 5000));
        assertTrue(Host.waitFor(() -> text(wallet, R.id.mywallet_tv_doc).endsWith("月收入于次月10日前结算到工资卡，如有疑问请联系调度"), 5000));
        ListView list = wallet.findViewById(R.id.mywallet_lv_income);
        // day 6 with one order, day 3 with two
        assertEquals(5, list.getAdapter().getCount());
        // Two days holding 1 + 2 orders give 2 + 3 = 5 adapter rows. The wait on getChildCount
        // makes sure all five are laid out before getChildAt(4) is used.
        assertTrue(Host.waitFor(() -> list.getChildCount() == 5, 5000));
        // The last row belongs to day 3; its dialog shows a total of ¥160.00, of which ¥30.00 is
        // for floors.
        list.getChildAt(4).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("¥160.00", ((TextView) dialog.findViewById(R.id.incomeDetail_tv_allAmount)).getText().toString());
        assertEquals("¥30.00", ((TextView) dialog.findViewById(R.id.incomeDetail_tv_moveFloorsAmount)).getText().toString());
    }
}

/*
 * Checks the server for a newer build and guides the user through getting it. checkUpdate posts
 * the installed version code and app type from a background thread, parses the reply with
 * UpdateParser and posts the result to the main thread, where showUpdateDialog decides whether to
 * prompt. Accepting downloads the package into the external cache and opens the installer, or
 * falls back to the browser if the download fails. The single shared instance keeps the latest
 * Context, which every later step reads.
 */
package com.zaldevex.movehelper.update_new;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zaldevex.movehelper.base.AppConstants;
import com.zaldevex.movehelper.model.UpdateMo;
import com.zaldevex.movehelper.model.UpdateObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UpdateUtil {
    private Context mContext;
    private static UpdateUtil sInstance;

    /**
     * apk本地文件存储名称
     */
    private String apkFileName = "move_helper.apk";
    /**
     * 更新接口地址
     */
    private String url = AppConstants.updateUrl;
    private int appType = 5;

    /**
     * The first unlocked read skips the lock once the instance exists, and the second check inside
     * the lock keeps two threads from both creating one.
     */
    public static UpdateUtil getInstance(){
        if(sInstance != null) {
            return sInstance;
        }
        synchronized (UpdateUtil.class) {
            if(sInstance == null) {
                sInstance = new UpdateUtil();
            }
        }
        return sInstance;
    }

    /**
     * isRightNow decides whether a failed or empty check is reported with a toast. Later steps
     * read the stored Context field, so it must stay usable until the dialog and download finish.
     */
    public void checkUpdate(Context mContext, boolean isRightNow){
        this.mContext = mContext;
        if(getVersionCode() == null){
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, Object> param = new HashMap<String, Object>();
                    param.put("versionCode", getVersionCode());
                    param.put("appType", appType);

                    String returnStr = HttpHelper.httpPost(url, param);
                    final UpdateObject uo = UpdateParser.parse(returnStr);

                    // The dialog and toasts touch views, so the result is shown on the main looper
                    // rather than on this worker thread.
                    Handler mHandler = new Handler(Looper.getMainLooper()); //设置到主线程
                    mHandler.post(new Runnable() {
                        public void run() {
                            showUpdateDialog(uo, isRightNow);
                        }
                    });
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 取得软件当前的版本号
     */
    private Integer getVersionCode(){
        PackageManager packageManager = mContext.getPackageManager();
        String packageName = mContext.getPackageName();
        try {
            PackageInfo packinfo = packageManager.getPackageInfo(packageName, 0);
            return packinfo.versionCode;
        } catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 弹出更新提示框
     */
    private void showUpdateDialog(UpdateObject uo, boolean isRightNow){
        // A failed parse or missing data counts as no update, and the server message appears only
        // for a check the user asked for.
        if(!uo.getSuccess() || uo.getObject() == null) {
            if (isRightNow) {
                VdsAgent.showToast(Toast.makeText(mContext, uo.getMessage(), Toast.LENGTH_SHORT));
            }
            return;
        }

        // 原始需返回更新地址、版本号
        UpdateMo upm = (UpdateMo) uo.getObject();
        // An UpdateMo with no URL, version 0 and no content is treated like a failed reply.
        if(upm.getUpgradeUrl() == null && upm.getVersionCode() == 0 && upm.getUpgradeContent() == null) {
            if(isRightNow){
                VdsAgent.showToast(Toast.makeText(mContext, uo.getMessage(), Toast.LENGTH_SHORT));
            }
            return;
        }

        final String apk_url = upm.getUpgradeUrl();
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        String title = upm.getUpgradeTitle();
        if(title == null){
            title = "有新版本";
        }
        builder.setTitle(title);
        builder.setMessage("新版本号：" + upm.getVersionCode() + "\n更新内容：" + upm.getUpgradeContent());
        builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);
                getNewApp(apk_url);
            }
        });

        //如果是强制安装不能点取消
        if(upm.getIsForceInstall() == 1) {
            builder.setCancelable(false);
        } else {
            builder.setNegativeButton("取消", null);
        }

        // The cast requires the Context passed to checkUpdate to be an Activity, and the dialog is
        // skipped once it is finishing.
        if(mContext != null && !((Activity)mContext).isFinishing()){
            VdsAgent.showAlertDialogBuilder(builder);
        }
    }

    /**
     * 下载服务器上新的软件包
     */
    private void getNewApp(String apk_url){
        try {
            File dir = mContext.getExternalCacheDir();// 获得sd卡路径
            String state = android.os.Environment.getExternalStorageState(); // 判断sd卡是否存在
            // When external storage isn't mounted, nothing is downloaded and no message is shown.
            if (android.os.Environment.MEDIA_MOUNTED.equals(state)) {
                final File apkFile = new File(dir, apkFileName);
                // A false result opens the URL in a browser instead; true installs the file
                // written to apkFile.
                DownloadAPKUtil.download(mContext, apkFile, apk_url, new Callback<Boolean>() {
                    @Override
                    public void callback(Boolean o) {
                        if (!o) {
                            VdsAgent.showToast(Toast.makeText(mContext, "下载失败,使用浏览器下载", Toast.LENGTH_SHORT));
                            installByBrowser(apk_url);
                        } else {
                            //下载完毕后，系统会自动安装apk文件
                            installByApp(apkFile);
                        }
                    }
                });
            }
        } catch (Exception e){
            VdsAgent.showToast(Toast.makeText(mContext, "安装出错，请向负责人索要地址，使用浏览器下载重试", Toast.LENGTH_SHORT));
            e.printStackTrace();
        }
    }

    /**
     * 应用内安装
     */
    private void installByApp(File apkFile){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority must match a FileProvider declared for the external cache path, or
        // getUriForFile throws.
        intent.setDataAndType(FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", apkFile), "application/vnd.android.package-archive");
        // NEW_TASK allows starting from a non-Activity Context, and the read grant lets the
        // installer open the content URI.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);

        mContext.startActivity(intent);
    }

    /**
     * 浏览器安装
     */
    private void installByBrowser(String apk_url){
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(apk_url);
        intent.setData(content_url);
        mContext.startActivity(intent);
    }

}

/*
 * Shows a debug page with build labels, the device maker, model and SDK level, the configured base
 * URL, and the crash files in a crash folder under the app's external cache directory. onCreate
 * binds the views with ButterKnife, fills the labels and, if that folder exists, calls
 * showCrashList. In that list a tap opens a file as plain text through a FileProvider URI. A long
 * press deletes the file, after which the list is rebuilt from the folder.
 */
package com.zaldevex.movehelper.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldevex.movehelper.R;
import com.zaldevex.movehelper.base.AppConstants;
import com.zaldevex.movehelper.base.BaseActivity;

import java.io.File;

/**
 * 打包配置页
 */
public class DebugActivity extends BaseActivity {

    @BindView(R.id.debug_tv_versionName)
    TextView mDebugTvVersionName;
    @BindView(R.id.debug_tv_versionCode)
    TextView mDebugTvVersionCode;
    @BindView(R.id.debug_tv_packageTime)
    TextView mDebugTvPackageTime;
    @BindView(R.id.debug_tv_phoneInfo)
    TextView mDebugTvPhoneInfo;
    @BindView(R.id.debug_tv_netWorkInfo)
    TextView mDebugTvNetWorkInfo;
    @BindView(R.id.debug_tv_traceError)
    TextView mDebugTvTraceError;
    @BindView(R.id.debug_lv_traceError)
    ListView mDebugLvTraceError;
    @BindView(R.id.debug_tv_packageStatus)
    TextView mDebugTvPackageStatus;

    /**
     * Set once in onCreate. Each file helper checks that it exists before building a path under
     * it.
     */
    private File crashDir;

    /**
     * The only entry point shown; the intent carries no extras.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, DebugActivity.class);
        context.startActivity(intent);
    }

    /**
     * Returns true only when the file was actually removed, and that is what triggers a list
     * refresh. A missing folder or a failed delete gives false and leaves the views as they are.
     */
    private boolean deleteCrashFile(String filename) {
        if (crashDir != null && crashDir.exists()) {
            File file = new File(crashDir, filename);
            return file.delete();
        }
        return false;
    }

    private void openFile(String filename) {
        if (crashDir != null && crashDir.exists()) {
            File file = new File(crashDir, filename);

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // The authority is the package name plus ".fileprovider", so it has to match the
            // provider declared for this app. The read-grant flag lets the viewing app open the
            // content URI.
            intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file), "text/plain");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        }
    }

    private void showCrashList() {
        // File.list() gives null when the folder cannot be listed as a directory, and then the
        // views are left unchanged.
        String[] list = crashDir.list();
        if (list == null) {
            return;
        }

        int count = list.length;
        // Two or more files use the list view, exactly one uses the single text view, and zero
        // hides both. For example, deleting one of two files rebuilds into the one-file branch.
        if (count > 1) {
            mDebugLvTraceError.setVisibility(View.VISIBLE);
            mDebugTvTraceError.setVisibility(View.GONE);

            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.item_debug_crashlist,
                    R.id.item_debug_text, list);

            mDebugLvTraceError.setOnItemClickListener(new DebugItemClickListener(this, list));
            mDebugLvTraceError.setAdapter(adapter);
            // The lambda captures this call's array, so position indexes the same names the
            // adapter shows. A successful delete calls showCrashList again to rebuild from the
            // folder.
            mDebugLvTraceError.setOnItemLongClickListener((parent, traceListView, position, id) -> {
                if (deleteCrashFile(list[position])) {
                    showCrashList();
                }
                return true;
            });
        } else if (count == 1) {
            mDebugLvTraceError.setVisibility(View.GONE);
            mDebugTvTraceError.setVisibility(View.VISIBLE);
            mDebugTvTraceError.setText(list[0]);
            mDebugTvTraceError.setOnClickListener(new DebugClickListener(this));
            mDebugTvTraceError.setOnLongClickListener(v -> {
                // The file name is read back from the text view, which was set to list[0].
                if (deleteCrashFile(((TextView) v).getText().toString())) {
                    showCrashList();
                }
                return true;
            });
        } else {
            mDebugLvTraceError.setVisibility(View.GONE);
            mDebugTvTraceError.setVisibility(View.GONE);
        }
    }

    final void onTraceClicked(View v) {
        String filename = ((TextView) v).getText().toString();
        openFile(filename);
    }

    /**
     * Only position is used, and it indexes the same array the adapter was built from.
     */
    final void onTraceItemClicked(String[] list, AdapterView parent, View traceListView, int position, long id) {
        openFile(list[position]);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug);
        ButterKnife.bind(this);

        mDebugTvVersionName.setText("3.3.1");
        mDebugTvVersionCode.setText(String.valueOf(331));
        mDebugTvPackageTime.setText("2019-05-08 20:21:31");
        mDebugTvPhoneInfo.setText(Build.MANUFACTURER + " " + Build.MODEL + "  " + Build.VERSION.SDK_INT);
        mDebugTvNetWorkInfo.setText(AppConstants.readBaseUrl);
        mDebugTvPackageStatus.setText(String.valueOf(true));

        // getExternalCacheDir() is joined as a string, so the folder is a "crash" subfolder of the
        // external cache. No crash list is shown until that folder exists.
        String crashPath = getExternalCacheDir() + "/crash";
        crashDir = new File(crashPath);
        if (crashDir.exists()) {
            showCrashList();
        }
    }
}

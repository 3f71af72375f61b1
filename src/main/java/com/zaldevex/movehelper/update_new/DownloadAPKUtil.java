/*
 * Downloads a URL into a local file on a background AsyncTask while a horizontal progress dialog
 * shows the progress, then reports success or failure through a Callback<Boolean>. A static map
 * keyed by the target file's absolute path holds weak references to running tasks, so starting a
 * second download into the same file cancels the first. Each task removes its own map entry when
 * it finishes or is cancelled. The callback runs only for a task that was not cancelled.
 */
package com.zaldevex.movehelper.update_new;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.SystemClock;
import android.support.v4.util.ArrayMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadAPKUtil {

    /**
     * 存放文件路径 -- DownloadTask映射
     */
    private static final ArrayMap<String, WeakReference<DownloadTask>> taskMap = new ArrayMap<>();

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void download(Context context, File file, String url, Callback<Boolean> callback) {
        // Must be called on the main thread, because the task constructor shows a dialog and
        // AsyncTask has to be created and started there.
        WeakReference<DownloadTask> taskRef;
        DownloadTask task = null;
        // An earlier task for the same path is removed and cancelled before the new one starts; if
        // its weak reference is already cleared, nothing is cancelled.
        if (taskMap.containsKey(file.getAbsolutePath())) {
            taskRef = taskMap.remove(file.getAbsolutePath());
            task = taskRef.get();
            if (task != null) {
                task.cancel(true);
            }
        }
        task = new DownloadTask(context, file, url, callback);
        // executeOnExecutor does not exist below API 11, so plain execute() is used there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            task.execute();
        }
        taskMap.put(file.getAbsolutePath(), new WeakReference<>(task));
    }

    /**
     * AsyncTask<Params, Progress, Result>
     */

    private static class DownloadTask extends AsyncTask<String, Integer, Boolean> {
        private File file;
        private String url;
        /**
         * Total size taken from the response; -1 when the server does not report it.
         */
        private int length;
        private Callback<Boolean> callback;
        private ProgressDialog progressDialog;

        private DownloadTask(Context context, File file, String url, Callback<Boolean> callback) {
            this.file = file;
            this.url = url;
            this.callback = callback;
            progressDialog = ProgressDialog.showHorizontal(context, "下载中...", null, true, false, null);
            progressDialog.setMax(100);
        }

        @Override
        protected Boolean doInBackground(String... params) {
            InputStream in = null;
            OutputStream out = null;
            try {
                URL requestUrl = new URL(url);
                //开启URL
                HttpURLConnection client = (HttpURLConnection) requestUrl.openConnection();
                client.setConnectTimeout(30 * 1000);
                client.setReadTimeout(30 * 1000);
                client.setUseCaches(false);
                client.setInstanceFollowRedirects(true);

                if (Build.VERSION.SDK_INT > 13){
                    client.setRequestProperty("Connection", "close");
                }
                // With no compression, getContentLength matches the bytes counted in the read
                // loop, so the percentage comes out right.
                client.setRequestProperty("Accept-Encoding", "");//避免GZIP

                in = client.getInputStream();
                if (!file.exists()) {
                    file.createNewFile();
                }
                out = new FileOutputStream(file);

                length = client.getContentLength();

                //读取到此文件数据的内存
                byte[] buffer = new byte[1024];
                int c = 0;
                int a = 0;
                long now = SystemClock.elapsedRealtime();
                // Checking isCancelled before every 1 KB read lets cancel(true) from a newer
                // download stop this loop; a holds the running byte total.
                while (!isCancelled() && (c = in.read(buffer)) != -1) {
                    out.write(buffer, 0, c);
                    a += c;
                    long time = SystemClock.elapsedRealtime();
                    // Progress is published only after more than 1000 ms have passed since the
                    // last update, so a short download may show no progress at all.
                    if (time - now > 1000) {
                        publishProgress(length, a);
                        now = time;
                    }
                }
                client.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, from a malformed URL to a broken read, ends the download as false;
                // the streams are still closed in finally.
                return false;
            } finally {
                try {
                    if (in != null) {
                        in.close();
                    }
                    if (out != null) {
                        out.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // A loop ended by cancellation also returns true, but AsyncTask then calls onCancelled
            // instead of onPostExecute, so this value is never delivered.
            return true;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // Clearing the map entry and the dialog here is needed because onPostExecute is
            // skipped for cancelled tasks.
            taskMap.remove(file.getAbsolutePath());
            progressDialog.dismiss();
        }

        @Override
        protected void onPostExecute(Boolean success) {
            taskMap.remove(file.getAbsolutePath());
            progressDialog.dismiss();
            if (!isCancelled() && callback != null) {
                callback.callback(success);
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            int length = values[0];
            int current = values[1];
            // An unknown length (-1) switches the dialog to indeterminate; otherwise it shows a
            // percentage, for example 500,000 of 2,000,000 bytes gives 25.
            progressDialog.setIndeterminate(length < 0);
            if (length > 0) {
                progressDialog.setProgress((int) (((float) current / (float) length) * (float) 100));
            }
        }

    }
}

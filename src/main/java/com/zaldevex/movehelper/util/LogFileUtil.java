/*
 * Appends timestamped text lines to a single log file. The file is opened in append mode and
 * closed again on every write.
 */
package com.zaldevex.movehelper.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 请求日志写入文件（java.io.tmpdir，即应用缓存目录下的 request_log.txt）
 */
public class LogFileUtil {

    private static final String FILE_NAME = "request_log.txt";

    public static void write(String text) {
        write((DateUtil.formatDateTimeSeconds(System.currentTimeMillis()) + " " + text + "\n").getBytes());
    }

    /**
     * Synchronized on the class, so lines from several threads are appended one whole line at a
     * time. A failed write is only logged, and the data is dropped.
     */
    public static synchronized void write(byte[] data) {
        File file = new File(System.getProperty("java.io.tmpdir"), FILE_NAME);
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(file, true);
            os.write(data);
        } catch (IOException e) {
            LogUtils.e("LogFileUtil", "write: " + e);
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}

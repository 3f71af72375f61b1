/*
 * Closes a Closeable, swallowing any IOException it throws.
 */
package com.zaldevex.movehelper.http;

import java.io.Closeable;
import java.io.IOException;

public class IoUtils {

    /**
     * 关闭流，忽略关闭时的异常
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}

/*
 * Carries a single long value, exposed only through a getter.
 */
package com.zaldevex.movehelper.model;

/**
 * 服务器当前时间（毫秒）
 */
public class CurrentTime {
    private long serverTime;

    public long getServerTime() {
        return serverTime;
    }
}

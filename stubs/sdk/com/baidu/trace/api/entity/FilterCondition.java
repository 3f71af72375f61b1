/*
 * Stand-in for the Baidu trace SDK (not served by any registry).
 */
package com.baidu.trace.api.entity;

public class FilterCondition {
    long activeTime;

    public void setActiveTime(long activeTime) {
        this.activeTime = activeTime;
    }
}

/*
 * Stand-in for the Baidu trace SDK (not served by any registry).
 */
package com.baidu.trace.api.entity;

public abstract class OnEntityListener {
    public void onEntityListCallback(EntityListResponse response) {
    }
}

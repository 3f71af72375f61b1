/*
 * Stand-in for the Baidu trace SDK (not served by any registry): a service id and entity name.
 */
package com.baidu.trace;

public class Trace {
    final long serviceId;
    final String entityName;

    public Trace(long serviceId, String entityName) {
        this.serviceId = serviceId;
        this.entityName = entityName;
    }
}

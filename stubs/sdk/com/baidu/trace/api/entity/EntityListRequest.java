/*
 * Stand-in for the Baidu trace SDK (not served by any registry): a query for active entities.
 */
package com.baidu.trace.api.entity;

import com.baidu.trace.model.CoordType;

public class EntityListRequest {
    final int tag;
    final long serviceId;
    final FilterCondition filterCondition;
    final int pageIndex;
    final int pageSize;

    /**
     * coordType is dropped; the SDK converts positions to it, but this stub never does.
     */
    public EntityListRequest(int tag, long serviceId, FilterCondition filterCondition, CoordType coordType, int pageIndex, int pageSize) {
        this.tag = tag;
        this.serviceId = serviceId;
        this.filterCondition = filterCondition;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    public long getActiveTime() {
        return filterCondition == null ? 0 : filterCondition.activeTime;
    }

    public long getServiceId() {
        return serviceId;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }
}

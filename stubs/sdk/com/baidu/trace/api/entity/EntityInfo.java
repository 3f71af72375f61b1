/*
 * Stand-in for the Baidu trace SDK (not served by any registry): an entity and its last position.
 */
package com.baidu.trace.api.entity;

public class EntityInfo {
    private final String entityName;
    private final LatestLocation latestLocation;

    public EntityInfo(String entityName, LatestLocation latestLocation) {
        this.entityName = entityName;
        this.latestLocation = latestLocation;
    }

    public String getEntityName() {
        return entityName;
    }

    public LatestLocation getLatestLocation() {
        return latestLocation;
    }

    public static class LatestLocation {
        private final double latitude;
        private final double longitude;

        public LatestLocation(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        public String getLocation() {
            return latitude + "," + longitude;
        }
    }
}

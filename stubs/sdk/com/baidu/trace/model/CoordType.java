/*
 * Stand-in for the Baidu trace SDK (not served by any registry).
 */
package com.baidu.trace.model;

public enum CoordType { wgs84, gcj02, bd09ll }

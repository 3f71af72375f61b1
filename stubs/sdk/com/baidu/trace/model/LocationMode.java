/*
 * Stand-in for the Baidu trace SDK (not served by any registry).
 */
package com.baidu.trace.model;

public enum LocationMode { High_Accuracy, Battery_Saving, Device_Sensors }

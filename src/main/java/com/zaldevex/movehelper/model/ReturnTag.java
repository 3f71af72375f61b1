/*
 * Wraps one string value, readable only through its getter.
 */
package com.zaldevex.movehelper.model;

/**
 * 退单理由
 */
public class ReturnTag {
    private String tagValue;

    public String getTagValue() {
        return tagValue;
    }
}

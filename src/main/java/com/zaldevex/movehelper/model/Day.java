/*
 * Pairs a date string, day, with a second string, showDay, and stores both exactly as given.
 */
package com.zaldevex.movehelper.model;

/**
 * 日期
 */
public class Day {

    private String day;
    private String showDay;

    public String getDay() {
        return day;
    }

    public String getShowDay() {
        return showDay;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setShowDay(String showDay) {
        this.showDay = showDay;
    }
}

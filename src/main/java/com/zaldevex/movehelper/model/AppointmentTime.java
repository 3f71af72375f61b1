/*
 * Carries the bookable time choices as three independent lists: Day entries for dates, and hour
 * and minute options as strings. The setters keep the caller's list references, so later changes
 * to those lists show through the getters.
 */
package com.zaldevex.movehelper.model;

import java.util.List;

/**
 * 可预约的时间
 */
public class AppointmentTime {

    private List<Day> dayList;
    private List<String> hourList;
    private List<String> minuteList;

    public List<Day> getDayList() {
        return dayList;
    }

    public List<String> getHourList() {
        return hourList;
    }

    public List<String> getMinuteList() {
        return minuteList;
    }

    public void setDayList(List<Day> dayList) {
        this.dayList = dayList;
    }

    public void setHourList(List<String> hourList) {
        this.hourList = hourList;
    }

    public void setMinuteList(List<String> minuteList) {
        this.minuteList = minuteList;
    }
}

/*
 * Read-only profile of a mover: every field has a getter and none has a setter, so callers cannot
 * change an instance through its methods.
 */
package com.zaldevex.movehelper.model;

/**
 * 搬家工详细信息
 */
public class MoverInfo {
    private String cityName;
    private String userName;
    private String nativePlace;
    private String plateNumber;
    private String userPhone;
    private String schedulePhone;
    private String initialPosition;
    private String remark;
    private String headPhonePath;
    /**
     * Kept as a plain string; no date parsing happens here.
     */
    private String entryTime;
    /**
     * An int code; this class attaches no meaning to its values.
     */
    private int sex;
    private boolean canGrabOrder;

    public String getCityName() {
        return cityName;
    }

    public String getUserName() {
        return userName;
    }

    public String getNativePlace() {
        return nativePlace;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getSchedulePhone() {
        return schedulePhone;
    }

    public String getInitialPosition() {
        return initialPosition;
    }

    public String getRemark() {
        return remark;
    }

    public String getHeadPhonePath() {
        return headPhonePath;
    }

    public String getEntryTime() {
        return entryTime;
    }

    public int getSex() {
        return sex;
    }

    /**
     * Getter for canGrabOrder, named in the usual is-prefix style for a boolean.
     */
    public boolean isCanGrabOrder() {
        return canGrabOrder;
    }
}

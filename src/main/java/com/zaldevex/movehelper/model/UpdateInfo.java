/*
 * Holds the result of an update check: the current and newest version strings, the reason text,
 * the download address and a flag saying whether a newer version exists. Accessors store and
 * return values unchanged; nothing compares the two version strings, so upDate is only as reliable
 * as whatever value was set.
 */
package com.zaldevex.movehelper.model;

/**
 * 检查更新实体
 */
public class UpdateInfo {

    /**
     * currentAppVersion	当前App版本号
     * newAppVersion	最新App版本号
     * updateUrl	更新地址
     * updateRemark	更新原因
     * upDate	true 有新版本，false无新版本
     */
    private String currentAppVersion;
    private String newAppVersion;
    private String updateRemark;
    private String updateUrl;
    /**
     * The boolean's getter is isUpDate, following the isX form for boolean fields.
     */
    private boolean upDate;

    public String getCurrentAppVersion() {
        return currentAppVersion;
    }

    public String getNewAppVersion() {
        return newAppVersion;
    }

    public String getUpdateRemark() {
        return updateRemark;
    }

    /**
     * Returned exactly as stored, with no check that it is a well-formed address.
     */
    public String getUpdateUrl() {
        return updateUrl;
    }

    public boolean isUpDate() {
        return upDate;
    }

    public void setCurrentAppVersion(String currentAppVersion) {
        this.currentAppVersion = currentAppVersion;
    }

    public void setNewAppVersion(String newAppVersion) {
        this.newAppVersion = newAppVersion;
    }

    public void setUpDate(boolean upDate) {
        this.upDate = upDate;
    }

    public void setUpdateRemark(String updateRemark) {
        this.updateRemark = updateRemark;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }
}

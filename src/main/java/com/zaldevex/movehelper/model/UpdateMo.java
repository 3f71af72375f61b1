/*
 * Mutable record of one available version: the upgrade URL, an int version code, a title and
 * content text, and a force-install flag.
 */
package com.zaldevex.movehelper.model;

/**
 * 新版本信息
 */
public class UpdateMo {
    private String upgradeUrl;
    private int versionCode;
    private String upgradeContent;
    private String upgradeTitle;
    /**
     * An int rather than a boolean, so callers must compare it against a number themselves.
     */
    private int isForceInstall;

    public String getUpgradeUrl() {
        return upgradeUrl;
    }

    public void setUpgradeUrl(String upgradeUrl) {
        this.upgradeUrl = upgradeUrl;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getUpgradeContent() {
        return upgradeContent;
    }

    public void setUpgradeContent(String upgradeContent) {
        this.upgradeContent = upgradeContent;
    }

    public String getUpgradeTitle() {
        return upgradeTitle;
    }

    public void setUpgradeTitle(String upgradeTitle) {
        this.upgradeTitle = upgradeTitle;
    }

    public int getIsForceInstall() {
        return isForceInstall;
    }

    public void setIsForceInstall(int isForceInstall) {
        this.isForceInstall = isForceInstall;
    }
}

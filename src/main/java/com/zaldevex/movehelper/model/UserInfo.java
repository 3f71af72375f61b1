/*
 * Data holder for a user's profile: an id, name, plate number, head photo path, and city and
 * product codes with a product name. Every field is a String passed through getters and setters
 * without checks, and toString prints all eight.
 */
package com.zaldevex.movehelper.model;

public class UserInfo {
    /**
     * Fields keep whatever the caller sets, including null; no field is derived from another, so
     * productCode and productName stay matched only if both are set together.
     */
    private String uid;
    private String name;
    private String plateNumber;
    /**
     * Stored as a plain path string; nothing here loads or checks it.
     */
    private String headPhonePath;
    private String proName;
    private String cityCode;
    private String productCode;
    private String productName;

    public String getCityCode() {
        return cityCode;
    }

    public String getHeadPhonePath() {
        return headPhonePath;
    }

    public String getName() {
        return name;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getProName() {
        return proName;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getProductName() {
        return productName;
    }

    public String getUid() {
        return uid;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setHeadPhonePath(String headPhonePath) {
        this.headPhonePath = headPhonePath;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * The string includes the name and plate number, so anything that logs it records those values
     * as given.
     */
    @Override
    public String toString() {
        return "UserInfo{" +
                "uid='" + uid + '\'' +
                ", name='" + name + '\'' +
                ", plateNumber='" + plateNumber + '\'' +
                ", headPhonePath='" + headPhonePath + '\'' +
                ", proName='" + proName + '\'' +
                ", cityCode='" + cityCode + '\'' +
                ", productCode='" + productCode + '\'' +
                ", productName='" + productName + '\'' +
                '}';
    }
}

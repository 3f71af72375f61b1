/*
 * Holds start and end coordinates as four Strings, all set by the single constructor and
 * changeable later through setters.
 */
package com.zaldevex.movehelper.model;

/**
 * <p>用来当作导航软件的坐标位置</p><br>
 */
public class NavigateCoordinateModel {

    private String startAddressLat;
    private String startAddressLon;
    private String endAddressLat;
    private String endAddressLon;

    /**
     * Declaring this constructor removes Java's implicit no-argument one, so all four values must
     * be given at creation. Every parameter is a String, so swapping two, such as a lat and a lon,
     * still compiles; the order is start lat, start lon, end lat, end lon.
     */
    public NavigateCoordinateModel(String startAddressLat, String startAddressLon, String endAddressLat, String endAddressLon) {
        this.startAddressLat = startAddressLat;
        this.startAddressLon = startAddressLon;
        this.endAddressLat = endAddressLat;
        this.endAddressLon = endAddressLon;
    }

    public String getEndAddressLat() {
        return endAddressLat;
    }

    public String getEndAddressLon() {
        return endAddressLon;
    }

    public String getStartAddressLat() {
        return startAddressLat;
    }

    public String getStartAddressLon() {
        return startAddressLon;
    }

    public void setEndAddressLat(String endAddressLat) {
        this.endAddressLat = endAddressLat;
    }

    public void setEndAddressLon(String endAddressLon) {
        this.endAddressLon = endAddressLon;
    }

    public void setStartAddressLat(String startAddressLat) {
        this.startAddressLat = startAddressLat;
    }

    public void setStartAddressLon(String startAddressLon) {
        this.startAddressLon = startAddressLon;
    }

    /**
     * String fields appear in single quotes, and a null one prints as 'null'.
     */
    @Override
    public String toString() {
        return "NavigateCoordinateModel{" +
                "startAddressLat='" + startAddressLat + '\'' +
                ", startAddressLon='" + startAddressLon + '\'' +
                ", endAddressLat='" + endAddressLat + '\'' +
                ", endAddressLon='" + endAddressLon + '\'' +
                '}';
    }
}

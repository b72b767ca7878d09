/* Stand-in for the Baidu location SDK: one location fix, as LocationClient reports it. */
package com.baidu.location;

/**
 * Holds one fix's time, type, coordinates and address; radius, speed and satellite count stay 0,
 * unlike the Baidu SDK's reported values.
 */
public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;

    private final String time;
    private final int locType;
    private final double latitude;
    private final double longitude;
    private final String addrStr;

    BDLocation(String time, int locType, double latitude, double longitude, String addrStr) {
        this.time = time;
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.addrStr = addrStr;
    }

    public String getTime() {
        return time;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return 0f;
    }

    public float getSpeed() {
        return 0f;
    }

    public int getSatelliteNumber() {
        return 0;
    }

    public String getAddrStr() {
        return addrStr;
    }
}

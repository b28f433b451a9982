/*
 * Immutable pair of longitude and latitude. Note that the constructor takes longitude first.
 */
package com.renrirex.feature.common.location;

/**
 * 坐标（经度、纬度）
 */
public class Coordinate {

    private final double longitude;
    private final double latitude;

    public Coordinate(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }
}

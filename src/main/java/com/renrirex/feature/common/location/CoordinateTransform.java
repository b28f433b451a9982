/*
 * Converts longitude/latitude pairs between WGS84, GCJ02 and BD09. The WGS84-to-GCJ02 step adds an
 * offset computed by transformLat and transformLon around a reference point, scales it to degrees
 * with the ellipsoid's curvature at the input latitude, and is skipped for points outside a fixed
 * box. The GCJ02-to-BD09 step perturbs the point in polar form and then shifts it. WGS84-to-BD09
 * chains the two, and GCJ02-to-WGS84 reuses the forward offset through transform. Every method
 * takes longitude first except outOfChina.
 */
package com.renrirex.feature.common.location;

import com.renrirex.xm.log.XLog;

/**
 * Java-坐标转换WGS84、GCJ02、BD09
 */

public class CoordinateTransform {

    private static final String TAG = "CoordinateConvert";
    // 长半轴
    private static final double SEMI_MAJOR_AXIS = 6.378245E06;
    // 偏心率平方
    private static final double ECCENTRICITY_SQUARED = 0.006693421622965943;
    private static final double pi = Math.PI;
    /**
     * Angular scale used only by convertGCJ02ToBD09 to turn the coordinates into phases for its
     * sin and cos perturbations.
     */
    private static final double x_pi = pi * 3000.0 / 180.0;

    /**
     * WGS84->BD09  两次转换实现
     *
     * @param lon WGS84经度
     * @param lat WGS84纬度
     * @return 转换后坐标
     */
    public static Coordinate convertWGS84ToBD09(double lon, double lat) {
        // A point outside the box comes back unchanged from the first step but still gets the BD09
        // shift in the second.
        Coordinate coordinate = convertWGS84ToGCJ02(lon, lat);
        return convertGCJ02ToBD09(coordinate.getLongitude(), coordinate.getLatitude());
    }

    /**
     * GCJ-02->BD-09
     *
     * @param lon GCJ-02经度
     * @param lat GCJ-02纬度
     * @return 转换后坐标
     */
    public static Coordinate convertGCJ02ToBD09(double lon, double lat) {
        // Treats (lon, lat) as a plane point: the radius grows by a latitude-driven term, the
        // angle by a longitude-driven term, then the next lines return to Cartesian form and add
        // fixed offsets.
        double radius = Math.sqrt(lon * lon + lat * lat) + 0.00002 * Math.sin(lat * x_pi);
        double theta = Math.atan2(lat, lon) + 0.000003 * Math.cos(lon * x_pi);
        return new Coordinate(radius * Math.cos(theta) + 0.0065, radius * Math.sin(theta) + 0.006);
    }


    /**
     * WGS84->GCJ02  判断是否在国内，不在国内则不做偏移
     *
     * @param lon WGS84经度
     * @param lat WGS84纬度
     * @return 转换后坐标
     */
    public static Coordinate convertWGS84ToGCJ02(double lon, double lat) {
        // outOfChina takes latitude first, so the arguments are swapped here. Example: lon 0, lat
        // 0 fails lon < 72.004 and is returned as given.
        if (outOfChina(lat, lon)) {
            XLog.i(TAG, "GPS84ToGCJ02：国外的坐标不做处理");
            return new Coordinate(lon, lat);
        }
        XLog.i(TAG, "GPS84ToGCJ02：处理国内的坐标");
        // Both raw offsets depend only on the distance from longitude 105, latitude 35, and are in
        // length units matching SEMI_MAJOR_AXIS until converted below.
        double dLat = transformLat(lon - 105.0, lat - 35.0);
        double dLon = transformLon(lon - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * pi;
        double magic = Math.sin(radLat);
        // magic becomes 1 − e²·sin²(lat); a(1−e²)/magic^1.5 is the meridian radius for latitude,
        // a/√magic·cos(lat) the parallel radius for longitude, and dividing by radius·π/180 turns
        // length into degrees.
        magic = 1 - ECCENTRICITY_SQUARED * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((SEMI_MAJOR_AXIS * (1 - ECCENTRICITY_SQUARED)) / (magic * sqrtMagic) * pi);
        dLon = (dLon * 180.0) / (SEMI_MAJOR_AXIS / sqrtMagic * Math.cos(radLat) * pi);
        return new Coordinate(lon + dLon, lat + dLat);
    }

    /**
     * 火星坐标系 (GCJ-02) 转换为 GPS84
     *
     * @param gcjLng gcj02经度
     * @param gcjLat gcj02纬度
     * @return 转换后坐标
     */
    public Coordinate convertGCJ02ToGPS84(double gcjLng, double gcjLat) {
        // Mirrors the input through the forward offset: gcj − (transform(gcj) − gcj). The offset
        // is taken at the GCJ02 point rather than the unknown WGS84 one, so this only approximates
        // an exact inverse.
        Coordinate gps = transform(gcjLng, gcjLat);
        double longitude = gcjLng * 2 - gps.getLongitude();
        double latitude = gcjLat * 2 - gps.getLatitude();
        return new Coordinate(longitude, latitude);
    }

    /**
     * gps84 转 gcj02
     *
     * @param lng 经度
     * @param lat 纬度
     * @return 转换后坐标
     */
    private Coordinate transform(double lng, double lat) {
        if (outOfChina(lat, lng)) {
            return new Coordinate(lng, lat);
        }
        double dlat = transformLat(lng - 105.0, lat - 35.0);
        double dlng = transformLon(lng - 105.0, lat - 35.0);
        double radlat = lat / 180.0 * pi;
        double magic = Math.sin(radlat);
        magic = 1 - ECCENTRICITY_SQUARED * magic * magic;
        double sqrtmagic = Math.sqrt(magic);
        dlat = (dlat * 180.0) / ((SEMI_MAJOR_AXIS * (1 - ECCENTRICITY_SQUARED)) / (magic * sqrtmagic) * pi);
        dlng = (dlng * 180.0) / (SEMI_MAJOR_AXIS / sqrtmagic * Math.cos(radlat) * pi);
        double mglat = lat + dlat;
        double mglng = lng + dlng;
        return new Coordinate(mglng, mglat);
    }


    /**
     * 纬度转换
     *
     * @param x 转换的x坐标
     * @param y 转换的y坐标
     * @return 转换后坐标
     */
    private static double transformLat(double x, double y) {
        // x and y are offsets from the reference point; at x = y = 0 every sine and the root
        // vanish, leaving −100.
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * pi) + 40.0 * Math.sin(y / 3.0 * pi)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * pi) + 320 * Math.sin(y * pi / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    /**
     * 经度转换
     *
     * @param x 转换的x坐标
     * @param y 转换的y坐标
     * @return 转换后坐标
     */
    private static double transformLon(double x, double y) {
        // Same shape as transformLat with different weights; at x = y = 0 it gives 300.
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * pi) + 40.0 * Math.sin(x / 3.0 * pi)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * pi) + 300.0 * Math.sin(x / 30.0 * pi)) * 2.0 / 3.0;
        return ret;
    }

    /**
     * 判断是否在国内，不在国内则不做偏移
     *
     * @param lat 纬度
     * @param lon 经度
     * @return bool
     */
    public static boolean outOfChina(double lat, double lon) {
        // A plain rectangle test with edges counted as inside; lon 116, lat 40 passes all four
        // comparisons and returns false.
        return lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

}

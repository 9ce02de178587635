/*
 * Computes the great-circle distance in metres between two latitude/longitude points with the
 * haversine formula on a sphere of radius EARTH_RADIUS_KM.
 */
package com.melderel.saojie.util;

public class DistanceUtils {

    private static double toRadians(double angdeg) {
        return Math.PI * angdeg / 180.0;
    }

    private static double EARTH_RADIUS_KM = 6378.137;

    /**
     *
     * @param lat1
     * @param lng1
     * @param lat2
     * @param lng2
     * @return 单位：米
     */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        // 用haversine公式计算球面两点间的距离。
        // 经纬度转换成弧度
        double radLat1 = toRadians(lat1);
        double radLat2 = toRadians(lat2);
        double a = radLat1 - radLat2;

        double b = toRadians(lng1) - toRadians(lng2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(radLat1) * Math.cos(radLat2)
                * Math.pow(Math.sin(b / 2), 2)));
        s = s * EARTH_RADIUS_KM;

        // Rounds to tenths of a metre, then integer division drops the tenth: 1.23456 km becomes
        // 12346, then 1234 metres.
        s = Math.round(s * 10000) / 10;
        return s;
    }
}

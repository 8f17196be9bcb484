/*
 * Builds a route-planning URI for one of three map apps and opens it in that app alone, converting
 * coordinates for the two apps that take the other datum. Callers should check the matching
 * installed method first, because start sends an explicit intent to that package and startActivity
 * throws when nothing there handles it. Each open method adds the start point only when its
 * latitude is non-zero, leaving the app to use the current position.
 */
package com.example.dudumall.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Navigation in the map apps (Gaode, Baidu, Tencent) when they are installed. Coordinates come in
 * Baidu's bd09ll, as the geocoder gives them; Gaode and Tencent take gcj02. A start of 0, 0 means
 * the current position.
 */
public class MapUtil {

    public static final String PN_GAODE_MAP = "com.autonavi.minimap";
    public static final String PN_BAIDU_MAP = "com.baidu.BaiduMap";
    public static final String PN_TENCENT_MAP = "com.tencent.map";

    public static boolean isGdMapInstalled() {
        return isInstalled(PN_GAODE_MAP);
    }

    public static boolean isBaiduMapInstalled() {
        return isInstalled(PN_BAIDU_MAP);
    }

    public static boolean isTencentMapInstalled() {
        return isInstalled(PN_TENCENT_MAP);
    }

    /**
     * Asking the package manager for the package's info succeeds only if it is installed; the
     * not-found exception is the "absent" answer.
     */
    private static boolean isInstalled(String packageName) {
        try {
            Utils.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openGaoDeNavi(Context context, double slat, double slon, String sname,
                                     double dlat, double dlon, String dname) {
        StringBuilder uri = new StringBuilder("amapuri://route/plan/?sourceApplication=dudumall");
        if (slat != 0) {
            double[] start = bdToGcj(slat, slon);
            uri.append("&slat=").append(start[0]).append("&slon=").append(start[1]).append("&sname=").append(sname);
        }
        // The destination is converted just like the start, so both points reach the app in the
        // same datum.
        double[] end = bdToGcj(dlat, dlon);
        uri.append("&dlat=").append(end[0]).append("&dlon=").append(end[1]).append("&dname=").append(dname)
                .append("&dev=0&t=0");
        start(context, uri.toString(), PN_GAODE_MAP);
    }

    public static void openBaiDuNavi(Context context, double slat, double slon, String sname,
                                     double dlat, double dlon, String dname) {
        StringBuilder uri = new StringBuilder("baidumap://map/direction?");
        // Unlike the other two methods, this URI keeps the incoming coordinates unchanged and
        // instead declares their type through coord_type.
        if (slat != 0) {
            uri.append("origin=latlng:").append(slat).append(",").append(slon).append("|name:").append(sname).append("&");
        }
        uri.append("destination=latlng:").append(dlat).append(",").append(dlon).append("|name:").append(dname)
                .append("&coord_type=").append(Utils.CoorType_BD09LL).append("&mode=driving");
        start(context, uri.toString(), PN_BAIDU_MAP);
    }

    public static void openTencentMap(Context context, double slat, double slon, String sname,
                                      double dlat, double dlon, String dname) {
        StringBuilder uri = new StringBuilder("qqmap://map/routeplan?type=drive");
        if (slat != 0) {
            double[] start = bdToGcj(slat, slon);
            uri.append("&from=").append(sname).append("&fromcoord=").append(start[0]).append(",").append(start[1]);
        }
        double[] end = bdToGcj(dlat, dlon);
        uri.append("&to=").append(dname).append("&tocoord=").append(end[0]).append(",").append(end[1])
                .append("&referer=dudumall");
        start(context, uri.toString(), PN_TENCENT_MAP);
    }

    private static void start(Context context, String uri, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // Setting the package stops the view intent from opening any other app that handles the
        // same scheme.
        intent.setPackage(packageName);
        context.startActivity(intent);
    }

    /** bd09ll to gcj02: {lat, lng}. */
    private static double[] bdToGcj(double lat, double lng) {
        // Shifts the point by fixed offsets, then corrects its radius and angle with small
        // periodic terms; y is the latitude axis, so sin gives latitude and cos longitude,
        // matching the {lat, lng} order.
        double x = lng - 0.0065, y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
        return new double[]{z * Math.sin(theta), z * Math.cos(theta)};
    }
}

/*
 * Sends the user to one of two external map apps to plan a route to a destination, or to the app
 * store page of that app when it is not installed. Both navigate methods first ask isAppInstalled.
 * navigateToBaidu also runs gcj02ToBd09, which writes its result into two static fields that the
 * same method reads right after, so the conversion must run before the URI is built.
 */
package com.bridarex.onlinesales.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import java.net.URISyntaxException;

public class MapNavigator {

    /**
     * Output slots of gcj02ToBd09. They hold a meaningful value only right after that call, and
     * every caller shares them because they are static.
     */
    private static double bdLatitude;
    private static double bdLongitude;

    /**
     * 启动高德地图导航
     *
     * @param context   上下文
     * @param latitude  目的地纬度
     * @param longitude 目的地经度
     * @param dname     目的地名称
     */
    public static void navigateToAmap(Context context, double latitude, double longitude, String dname) {
        if (isAppInstalled(context, "com.autonavi.minimap")) {
            try {
                // Intent.getIntent parses the route URI. On URISyntaxException the error is logged
                // and no activity is started.
                Intent intent = Intent.getIntent("androidamap://route?" +
                        "sourceApplication=amap&" + //第三方调用应用名称
                        "dlat=" + latitude + "&" + //目的地纬度
                        "dlon=" + longitude + "&" + //目的地经度
                        "dname=" + dname + "&" + //目的地名称
                        "dev=" + 0 + "&" + //是否偏移
                        "t=" + 0); //路径规划方式

                context.startActivity(intent);
            } catch (URISyntaxException e) {
                e.printStackTrace();
                Log.e("intent", e.getMessage());
            }
        } else {
            // The package is missing, so show a toast and then open the store page for it. The
            // resolveActivity check skips the store step on devices with no handler, where
            // startActivity would throw ActivityNotFoundException.
            Toast.makeText(context, "您尚未安装高德地图", Toast.LENGTH_LONG).show();
            Uri uri = Uri.parse("market://details?id=com.autonavi.minimap");
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            if (it.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(it);
            }
        }
    }

    /**
     * 启动百度地图导航
     *
     * @param context   上下文
     * @param latitude  目的地纬度
     * @param longitude 目的地经度
     * @param dname     目的地名称
     */
    public static void navigateToBaidu(Context context, double latitude, double longitude, String dname) {
        if (isAppInstalled(context, "com.baidu.BaiduMap")) {
            try {
                // Fills bdLatitude/bdLongitude, which the URI below reads. The URI's
                // #Intent;...;end suffix makes Intent.getIntent set the scheme and target package
                // on the resulting intent.
                gcj02ToBd09(latitude, longitude);
                //百度地图用的是百度经纬度坐标系统,需要转换
                Intent intent = Intent.getIntent("intent://map/direction?" +
                        "destination=latlng:" +
                        bdLatitude + "," + //bdLatitude 纬度
                        bdLongitude + //bdLongitude 经度
                        "|name:" + dname + //目的地名称
                        "&mode=driving" + //导航路线方式
                        "&region=" +
                        "&src=#Intent;" +
                        "scheme=bdapp;" +
                        "package=com.baidu.BaiduMap;" +
                        "end");
                context.startActivity(intent);
            } catch (URISyntaxException e) {
                Log.e("intent", e.getMessage());
            }
        } else {
            Toast.makeText(context, "您尚未安装百度地图", Toast.LENGTH_LONG).show();
            Uri uri = Uri.parse("market://details?id=com.baidu.BaiduMap");
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            if (it.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(it);
            }
        }
    }

    /**
     * 验证应用是否安装
     *
     * @param context     上下文
     * @param packageName 包名
     * @return 已安装返回true
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        boolean installed = false;
        // A null context or null package name yields false. Otherwise the result is true unless
        // the package manager reports the name as unknown.
        if ((context != null) && (packageName != null)) {
            installed = true;
            PackageManager pm = context.getPackageManager();
            try {
                // Only whether NameNotFoundException is thrown matters; the returned info is not
                // used.
                pm.getPackageInfo(packageName, 256);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                installed = false;
            }
        }
        return installed;
    }

    /**
     * gcj02坐标系转换到bd09坐标系，结果保存在bdLatitude和bdLongitude中
     *
     * @param gg_lat gcj02纬度
     * @param gg_lon gcj02经度
     */
    public static void gcj02ToBd09(double gg_lat, double gg_lon) {
        // Treats the input as plain numbers (x = longitude, y = latitude). The radius and angle
        // get small sine/cosine corrections, then fixed offsets are added. Example: (0, 0) gives z
        // = 0 and theta = 0.000003, so bdLongitude = 0.0065 and bdLatitude = 0.006.
        double x = gg_lon, y = gg_lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * Math.PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * Math.PI);
        bdLongitude = z * Math.cos(theta) + 0.0065;
        bdLatitude = z * Math.sin(theta) + 0.006;
    }

}

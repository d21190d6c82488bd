/*
 * Location helpers. One reports whether any location provider is switched on. The other picks the
 * most accurate cached fix among enabled providers without requesting a new one. The caller
 * supplies the LocationManager and must already hold a location permission, since the lookup gives
 * up with null otherwise.
 */
package com.pelnolin.bingfen.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.List;

public class LocationUtil {

    /**
     * 检测Location Provider是否存在
     */
    public static boolean isLocServiceEnable(Context context) {
        LocationManager locationManager = ((LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE));
        boolean gps = locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER); // 卫星
        boolean network = locationManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER); // 网络
        // Either the satellite or the network provider being enabled gives true; the result is
        // false only when both are off.
        if (network || gps)
            return true;
        return false;
    }

    /**
     * 获取经纬度
     */
    public static Location getLastKnownLocation(FragmentActivity activity, LocationManager locationManager) {
        Location bestLocation = null;
        List<String> providers = locationManager.getProviders(true);
        for (String provider : providers) {
            // The check sits inside the loop, so with no enabled providers the method returns null
            // before any permission check. Holding either the fine or the coarse permission is
            // enough to continue.
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // TODO: Consider calling
                //    ActivityCompat#requestPermissions
                // here to request the missing permissions, and then overriding
                //   public void onRequestPermissionsResult(int requestCode, String[] permissions,
                //                                          int[] grantResults)
                // to handle the case where the user grants the permission. See the documentation
                // for ActivityCompat#requestPermissions for more details.
                return null;
            }
            Location cacheLocation = locationManager.getLastKnownLocation(provider);
            if (cacheLocation != null) {
                if (bestLocation == null) {
                    bestLocation = cacheLocation;
                } else {
                    // A lower getAccuracy means a smaller error radius, so a 5 m GPS fix replaces
                    // a 30 m network fix. A fix that has no accuracy reports 0.0 and would win.
                    if (cacheLocation.getAccuracy() < bestLocation.getAccuracy()) {
                        bestLocation = cacheLocation;
                    }
                }
            }
        }
        // Null when no enabled provider has a cached fix.
        return bestLocation;
    }
}

/*
 * Location callback that copies each accepted AMap fix into the navigation activity's target
 * latitude and longitude, so each new good fix overwrites the previous pair.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

/**
 * Stores each successful fix as the target coordinates. A null fix or one with a nonzero error
 * code is ignored.
 */
class NaviCoordinateListener implements AMapLocationListener {
    final MyNaviActivity activity;

    NaviCoordinateListener(MyNaviActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Because || short-circuits, getAMapException is only called on a non-null fix; any
        // nonzero error code leaves the stored target as it was.
        if (location == null || location.getAMapException().getErrorCode() != 0) {
            return;
        }
        activity.targetLatitude = location.getLatitude();
        activity.targetLongitude = location.getLongitude();
        Log.e("MyNaviActivity", "两点的lo" + activity.targetLongitude + " " + activity.targetLatitude);
    }

    /**
     * The plain Location overload and the provider callbacks are required by the interface and
     * take no action, so only AMapLocation fixes update the target.
     */
    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}

/*
 * Copies each AMap fix into the QuitActivity's latitude, longitude and location fields. Once a fix
 * carries a non-empty address, location updates are stopped 1.5 seconds later. The platform
 * Location callbacks are left empty.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.location.Location;
import android.os.Bundle;
import android.os.Handler;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

/**
 * 蓝牙匹配页的定位监听器：记下经纬度和地址，拿到地址后停止定位
 */
class LocationListenerImpl implements AMapLocationListener {
    final QuitActivity activity;

    LocationListenerImpl(QuitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        activity.latitude = amapLocation.getLatitude();
        activity.longitude = amapLocation.getLongitude();
        activity.location = amapLocation.getAddress();

        // A fix without an address keeps updates running, so the fields keep being overwritten
        // until an address arrives.
        if (activity.location != null && !String.valueOf(activity.location).equals("")) {
            // The Handler uses the calling thread's looper. During the 1500 ms delay more fixes
            // can arrive, and each one with an address schedules another stop.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // stopLocationUpdates removes the updates and destroys the location client.
                    if (activity.locationManager != null) {
                        // Runs only while the activity still has a location manager.
                        activity.stopLocationUpdates();
                    }
                }
            }, 1500);
        }
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {
    }

    @Override
    public void onProviderEnabled(String s) {
    }

    @Override
    public void onProviderDisabled(String s) {
    }
}

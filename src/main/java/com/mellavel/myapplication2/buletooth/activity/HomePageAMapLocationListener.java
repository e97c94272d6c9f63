/*
 * Receives AMap location fixes and copies the latitude, longitude and address into
 * HomePageActivity fields. When a fix carries a non-empty address, it posts
 * HomePageRefreshRunnable 1.5 s later, and that runnable calls the activity's stopLocationUpdates.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.location.Location;
import android.os.Bundle;
import android.os.Handler;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

/**
 * 高德地图定位监听器
 */
class HomePageAMapLocationListener implements AMapLocationListener {
    final HomePageActivity activity;

    HomePageAMapLocationListener(HomePageActivity activity) {
        this.activity = activity;
    }

    /**
     * The platform Location overload and the status and provider callbacks are empty; only
     * AMapLocation fixes are handled.
     */
    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        activity.latitude = amapLocation.getLatitude();
        activity.longitude = amapLocation.getLongitude();
        activity.location = amapLocation.getAddress();

        // With a null or empty address the fields are still overwritten, but no stop is scheduled,
        // so fixes keep arriving here.
        if (activity.location != null && !String.valueOf(activity.location).equals("")) {
            // new Handler() binds to the calling thread's Looper, so this callback must arrive on
            // a thread that has one.
            Handler handler = new Handler();
            handler.postDelayed(new HomePageRefreshRunnable(this), 1500);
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

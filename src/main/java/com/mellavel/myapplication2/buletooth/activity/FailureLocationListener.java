/*
 * Receives location updates from the AMap location service for the failure report. It copies the
 * coordinates and the address into the activity and asks the activity to stop updates once an
 * address is known. The callbacks from the plain Android location interface are empty.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

class FailureLocationListener implements AMapLocationListener {
    final FailureReportingActivity activity;

    FailureLocationListener(FailureReportingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // The coordinates are overwritten on each update, so the last fix before updates stop is
        // the one kept.
        activity.latitude = aMapLocation.getLatitude();
        activity.longitude = aMapLocation.getLongitude();
        // The text is replaced even when the address is empty.
        activity.mAddress.setText(aMapLocation.getAddress());
        // Location updates stop only when a non-empty address came back; an empty one still
        // clears the text field.
        if (aMapLocation.getAddress().length() > 0) {
            activity.stopLocationUpdates();
        }
        System.out.println("故障申报地址： " + aMapLocation.getAddress());
    }

    @Override
    public void onProviderDisabled(String s) {
    }

    @Override
    public void onProviderEnabled(String s) {
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {
    }
}

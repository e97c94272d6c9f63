/*
 * Receives an AMap location fix for CarSettingActivity. It copies the coordinates and address
 * parts into the activity, shows the address in the edit field, then asks the activity to release
 * location. The four android.location callbacks are empty, so only the AMap callback has any
 * effect.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

class LocationUpdateListener implements AMapLocationListener {
    final CarSettingActivity activity;

    LocationUpdateListener(CarSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // SaveCarInfoCallback later caches these coordinates as LAT and LON.
        this.activity.latitude = location.getLatitude();
        this.activity.longitude = location.getLongitude();
        this.activity.savedCityName = location.getAddress();
        this.activity.savedAddress = location.getDistrict();
        this.activity.savedLocation = location.getRoad();
        this.activity.addressEdit.setText(this.activity.savedCityName);
        System.out.println("获取地址： " + this.activity.savedCityName);
        // This call comes last, so every field is set before release.
        this.activity.releaseLocation();
    }

    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }
}

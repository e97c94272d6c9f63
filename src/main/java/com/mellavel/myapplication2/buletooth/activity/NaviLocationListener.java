/*
 * Turns a location fix into the start of an in-app route. On a successful fix it replaces the
 * activity's start list with that single point, dismisses the progress indicator and asks the
 * activity to calculate the route. A null fix or a fix with a nonzero error code shows an error
 * toast instead.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.navi.model.NaviLatLng;

class NaviLocationListener implements AMapLocationListener {
    final MyNaviActivity activity;

    NaviLocationListener(MyNaviActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        Log.i("MyNaviActivity", "onLocationChanged");
        // location may be null here, so it is only dereferenced for logging when present; the null
        // check below decides whether a route is calculated.
        Log.e("MyNaviActivity", "当前位置信息 : " + (location != null ? location.getAddress() : null));
        // getExtras may return null, and the desc entry is only logged.
        Bundle bundle = location != null ? location.getExtras() : null;
        if (bundle != null) {
            Log.e("MyNaviActivity", "当前位置信息 : " + bundle.getString("desc"));
        }
        if (location != null && location.getAMapException().getErrorCode() == 0) {
            activity.naviLatLng = new NaviLatLng(location.getLatitude(), location.getLongitude());
            // Clearing before adding leaves exactly one start point, so each new fix replaces the
            // route start rather than appending to it.
            activity.routeStartPoints.clear();
            activity.routeStartPoints.add(activity.naviLatLng);
            activity.dismissProgress();
            Log.i("MyNaviActivity", "dissmissGPSProgressDialog()");
            // Route calculation runs only after the start list has been updated, so it uses this
            // fix and not an earlier one.
            activity.calculateRoute();
        } else {
            // Both a null fix and a failed fix end here with the same toast.
            Log.i("MyNaviActivity", "定位出现异常");
            activity.showToast("定位出现异常");
        }
    }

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

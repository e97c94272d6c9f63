/*
 * Handles a place picked in the POI dialog. It shows the place title in the search box and passes
 * the point's text to openMapNavigation. It then makes the point the only route end point and
 * requests a location fix for the route start.
 */
package com.mellavel.myapplication2.buletooth.activity;

import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.PoiItem;
import com.mellavel.myapplication2.buletooth.dialog.PoiPickerDialog;
import com.mellavel.myapplication2.buletooth.dialog.PoiSelectListener;

class NaviPoiSelectListener implements PoiSelectListener {
    final MyNaviActivity activity;

    NaviPoiSelectListener(MyNaviActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPoiSelected(PoiPickerDialog requester, PoiItem poiItem) {
        activity.latLonPoint = poiItem.getLatLonPoint();
        String provider = poiItem.getTitle();
        activity.searchEditText.setText(provider);
        // String.valueOf gives the LatLonPoint's toString text, and prefixing an empty string
        // leaves that text unchanged.
        activity.openMapNavigation(activity, "" + String.valueOf(activity.latLonPoint));
        // The in-app route: to the picked point, from the next location fix (NaviLocationListener).
        activity.routeEndPoints.clear();
        activity.routeEndPoints.add(new NaviLatLng(activity.latLonPoint.getLatitude(), activity.latLonPoint.getLongitude()));
        // The location request comes after the end list is filled, so when a fix arrives through
        // the listener the destination is already set.
        activity.locationManager.requestLocationData("lbs", -1, 10, activity.locationListener);
    }
}

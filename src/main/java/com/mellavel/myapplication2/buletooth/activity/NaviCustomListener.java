/*
 * Navigation event listener for the custom navigation screen in which every callback body is
 * empty, so route results, reroutes, arrival, GPS status and guidance updates reach it without
 * changing any state or touching the activity.
 */
package com.mellavel.myapplication2.buletooth.activity;

import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviInfo;

class NaviCustomListener implements AMapNaviListener {
    final NaviCustomActivity activity;

    NaviCustomListener(NaviCustomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInitNaviFailure() {
    }

    @Override
    public void onInitNaviSuccess() {
    }

    @Override
    public void onStartNavi(int type) {
    }

    @Override
    public void onTrafficStatusUpdate() {
    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {
    }

    @Override
    public void onGetNavigationText(int error, String s) {
    }

    @Override
    public void onEndEmulatorNavi() {
    }

    @Override
    public void onArriveDestination() {
    }

    /**
     * A route calculation failure code arrives here and is dropped, so nothing on the screen
     * reacts to a failed route.
     */
    @Override
    public void onCalculateRouteFailure(int errorInfo) {
    }

    @Override
    public void onReCalculateRouteForYaw() {
    }

    @Override
    public void onReCalculateRouteForTrafficJam() {
    }

    @Override
    public void onArrivedWayPoint(int wayID) {
    }

    @Override
    public void onGpsOpenStatus(boolean enabled) {
    }

    /**
     * There are two info-update callbacks because the interface declares both a NaviInfo and an
     * AMapNaviInfo variant; both are empty here.
     */
    @Override
    public void onNaviInfoUpdate(NaviInfo naviinfo) {
    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo naviInfo) {
    }

    @Override
    public void onCalculateRouteSuccess() {
    }
}

// Stand-in for AMap navigation SDK 1.x com.amap.api.navi.AMapNaviViewListener.
package com.amap.api.navi;

public interface AMapNaviViewListener {
    void onNaviSetting();

    void onNaviCancel();

    void onNaviTurnClick();

    void onNextRoadClick();

    void onScanViewButtonClick();

    void onLockMap(boolean isLock);

    void onNaviMapMode(int mode);
}

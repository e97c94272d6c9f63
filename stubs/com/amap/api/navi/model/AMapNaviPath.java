// Stand-in for AMap navigation SDK com.amap.api.navi.model.AMapNaviPath: a straight route between
// two points, with its length (m), time (s) and toll (yuan, always 0).
package com.amap.api.navi.model;

public class AMapNaviPath {
    private final NaviLatLng startPoint;
    private final NaviLatLng endPoint;
    private final int allLength;
    private final int allTime;

    public AMapNaviPath(NaviLatLng startPoint, NaviLatLng endPoint, int allLength, int allTime) {
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.allLength = allLength;
        this.allTime = allTime;
    }

    public NaviLatLng getStartPoint() {
        return startPoint;
    }

    public NaviLatLng getEndPoint() {
        return endPoint;
    }

    public int getAllLength() {
        // Only night mode and screen-always-bright take effect in this stub. The real navigation
        // view also acts on the other switches, which are stored here but never read.
        return allLength;
    }

    public int getAllTime() {
        return allTime;
    }

    public int getTollCost() {
        return 0;
    }
}

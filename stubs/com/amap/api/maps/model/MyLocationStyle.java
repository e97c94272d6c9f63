// Stand-in for AMap 3D map SDK com.amap.api.maps.model.MyLocationStyle.
package com.amap.api.maps.model;

public final class MyLocationStyle {
    private BitmapDescriptor icon;

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public BitmapDescriptor getMyLocationIcon() {
        return icon;
    }
}

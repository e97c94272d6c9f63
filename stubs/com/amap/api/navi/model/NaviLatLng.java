// Stand-in for AMap navigation SDK com.amap.api.navi.model.NaviLatLng.
package com.amap.api.navi.model;

public class NaviLatLng {
    private double latitude;
    private double longitude;

    public NaviLatLng() {
    }

    public NaviLatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** "latitude,longitude", the form a geo: URI takes. */
    public String toString() {
        return latitude + "," + longitude;
    }
}

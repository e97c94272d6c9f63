// Stand-in for AMap 2D map SDK com.amap.api.maps2d.AMapUtils: great-circle distance.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;

public final class AMapUtils {
    private AMapUtils() {
    }

    /** Distance in metres between two points (haversine on a 6371 km sphere). */
    public static float calculateLineDistance(LatLng start, LatLng end) {
        double lat1 = Math.toRadians(start.latitude);
        double lat2 = Math.toRadians(end.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(end.longitude - start.longitude);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return (float) (6371000.0D * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }
}

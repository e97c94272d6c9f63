// Stand-in for AMap navigation SDK com.amap.api.navi.view.RouteOverLay: draws a route on the map
// stand-in as a line with start and end markers.
package com.amap.api.navi.view;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.navi.model.AMapNaviPath;

import java.util.ArrayList;

public class RouteOverLay {
    private final AMap aMap;
    private AMapNaviPath path;

    public RouteOverLay(AMap aMap, AMapNaviPath path) {
        this.aMap = aMap;
        this.path = path;
    }

    public void setRouteInfo(AMapNaviPath path) {
        this.path = path;
    }

    public void addToMap() {
        if (path == null) {
            return;
        }
        LatLng start = new LatLng(path.getStartPoint().getLatitude(), path.getStartPoint().getLongitude());
        LatLng end = new LatLng(path.getEndPoint().getLatitude(), path.getEndPoint().getLongitude());
        ArrayList<LatLng> line = new ArrayList<LatLng>();
        line.add(start);
        line.add(end);
        aMap.setRouteLine(line);
        ArrayList<MarkerOptions> markers = new ArrayList<MarkerOptions>();
        markers.add(new MarkerOptions().position(start));
        markers.add(new MarkerOptions().position(end));
        aMap.addMarkers(markers, false);
    }

    /** Centres the camera between the ends and zooms so the route fits about 600 px. */
    public void zoomToSpan() {
        if (path == null) {
            return;
        }
        double lat = (path.getStartPoint().getLatitude() + path.getEndPoint().getLatitude()) / 2;
        double lng = (path.getStartPoint().getLongitude() + path.getEndPoint().getLongitude()) / 2;
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(lat, lng)));
        double span = Math.max(Math.abs(path.getStartPoint().getLatitude() - path.getEndPoint().getLatitude()),
                Math.abs(path.getStartPoint().getLongitude() - path.getEndPoint().getLongitude()));
        float zoom = span <= 0 ? 16 : (float) Math.floor(Math.log(600 * 360 / (256 * span)) / Math.log(2));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(Math.max(3, Math.min(18, zoom))));
    }
}

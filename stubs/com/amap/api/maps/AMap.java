// Stand-in for AMap 3D map SDK com.amap.api.maps.AMap: the map model behind a MapView. It keeps the
// markers, the camera, the "my location" point from a LocationSource and an optional route line.
package com.amap.api.maps;

import android.location.Location;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public final class AMap {
    private final MapView mapView;
    private final UiSettings uiSettings = new UiSettings();
    private final ArrayList<Marker> markers = new ArrayList<Marker>();
    private final ArrayList<LatLng> routeLine = new ArrayList<LatLng>();
    private LatLng cameraTarget = new LatLng(39.90923D, 116.397428D);
    private float zoom = 10;
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private MyLocationStyle myLocationStyle;
    private Location myLocation;
    private OnMapLoadedListener mapLoadedListener;
    private OnMarkerClickListener markerClickListener;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) {
            cameraTarget = update.target;
        }
        if (update.zoom >= 0) {
            zoom = update.zoom;
        }
        mapView.invalidate();
    }

    public void clear() {
        markers.clear();
        routeLine.clear();
        mapView.invalidate();
    }

    /** Adds the markers; with moveToCenter the camera moves to the first marker's position. */
    public ArrayList<Marker> addMarkers(ArrayList<MarkerOptions> options, boolean moveToCenter) {
        ArrayList<Marker> added = new ArrayList<Marker>();
        for (MarkerOptions option : options) {
            Marker marker = new Marker(option);
            markers.add(marker);
            added.add(marker);
        }
        if (moveToCenter && !added.isEmpty() && added.get(0).getPosition() != null) {
            cameraTarget = added.get(0).getPosition();
        }
        mapView.invalidate();
        return added;
    }

    public void setLocationSource(LocationSource source) {
        this.locationSource = source;
    }

    /** Turning it on activates the location source, whose fixes become the "my location" point. */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        if (locationSource == null) {
            return;
        }
        if (enabled) {
            locationSource.activate(new LocationSource.OnLocationChangedListener() {
                public void onLocationChanged(Location location) {
                    myLocation = location;
                    mapView.invalidate();
                }
            });
        } else {
            locationSource.deactivate();
        }
    }

    /**
     * Kept but never drawn: "my location" is always a plain blue dot here, unlike AMap, which
     * draws the style's icon.
     */
    public void setMyLocationStyle(MyLocationStyle style) {
        this.myLocationStyle = style;
        mapView.invalidate();
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        this.mapLoadedListener = listener;
        if (mapView.isLoaded()) {
            listener.onMapLoaded();
        }
    }

    /**
     * Only stored: nothing here ever calls it, since this map takes no taps, unlike AMap, which
     * calls it when a marker is tapped.
     */
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    public List<Marker> getMapMarkers() {
        return markers;
    }

    public LatLng getCameraTarget() {
        return cameraTarget;
    }

    public float getZoom() {
        return zoom;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public Location getMyLocation() {
        return myLocation;
    }

    MyLocationStyle getMyLocationStyle() {
        return myLocationStyle;
    }

    /** The polyline a route overlay draws. */
    public void setRouteLine(List<LatLng> points) {
        routeLine.clear();
        routeLine.addAll(points);
        mapView.invalidate();
    }

    List<LatLng> getRouteLine() {
        return routeLine;
    }

    void notifyLoaded() {
        if (mapLoadedListener != null) {
            mapLoadedListener.onMapLoaded();
        }
    }
}

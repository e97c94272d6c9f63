// Stand-in for AMap 3D map SDK com.amap.api.maps.UiSettings: remembers the control switches.
package com.amap.api.maps;

public final class UiSettings {
    boolean scaleControlsEnabled;
    boolean compassEnabled;
    boolean zoomControlsEnabled = true;

    /**
     * These setters only store the flags. The real UiSettings shows or hides the map controls.
     */
    public void setScaleControlsEnabled(boolean enabled) {
        scaleControlsEnabled = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}

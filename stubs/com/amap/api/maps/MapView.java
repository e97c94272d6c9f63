// Stand-in for AMap 3D map SDK com.amap.api.maps.MapView: no tiles, a plain placeholder that draws
// the camera centre, the markers, the route line and "my location" on a flat background.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.Location;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import java.util.List;

public class MapView extends FrameLayout {
    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean loaded;

    public MapView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (!loaded) {
            loaded = true;
            post(new Runnable() {
                public void run() {
                    map.notifyLoaded();
                }
            });
        }
    }

    boolean isLoaded() {
        return loaded;
    }

    public void onResume() {
        invalidate();
    }

    /**
     * Does nothing here, unlike AMap's MapView, which pauses map rendering.
     */
    public void onPause() {
    }

    /**
     * Does nothing here, unlike AMap's MapView, which releases the map and its resources.
     */
    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
        LatLng target = map.getCameraTarget();
        outState.putDouble("map_camera_lat", target.latitude);
        outState.putDouble("map_camera_lng", target.longitude);
        outState.putFloat("map_camera_zoom", map.getZoom());
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.rgb(0xE8, 0xF0, 0xE0));
        List<LatLng> route = map.getRouteLine();
        paint.setColor(Color.rgb(0x30, 0x80, 0xE0));
        paint.setStrokeWidth(6);
        for (int i = 1; i < route.size(); i++) {
            float[] a = toScreen(route.get(i - 1));
            float[] b = toScreen(route.get(i));
            canvas.drawLine(a[0], a[1], b[0], b[1], paint);
        }
        for (Marker marker : map.getMapMarkers()) {
            if (marker.getPosition() == null) {
                continue;
            }
            float[] p = toScreen(marker.getPosition());
            Bitmap icon = bitmapOf(marker.getIcon());
            if (icon != null) {
                canvas.drawBitmap(icon, p[0] - icon.getWidth() / 2f, p[1] - icon.getHeight(), null);
            } else {
                paint.setColor(Color.RED);
                canvas.drawCircle(p[0], p[1], 12, paint);
            }
        }
        Location my = map.getMyLocation();
        if (my != null) {
            float[] p = toScreen(new LatLng(my.getLatitude(), my.getLongitude()));
            paint.setColor(Color.BLUE);
            canvas.drawCircle(p[0], p[1], 10, paint);
        }
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(24);
        LatLng c = map.getCameraTarget();
        canvas.drawText(String.format(java.util.Locale.US, "%.5f, %.5f  z%.0f", c.latitude, c.longitude,
                map.getZoom()), 10, getHeight() - 10, paint);
    }

    private Bitmap bitmapOf(BitmapDescriptor descriptor) {
        if (descriptor == null) {
            return null;
        }
        if (descriptor.getBitmap() != null) {
            return descriptor.getBitmap();
        }
        if (descriptor.getResourceId() != 0) {
            return BitmapFactory.decodeResource(getResources(), descriptor.getResourceId());
        }
        return null;
    }

    /** Web-Mercator-like projection: at zoom z one degree spans 2^z pixels / 360 * 256. */
    private float[] toScreen(LatLng point) {
        LatLng c = map.getCameraTarget();
        double scale = Math.pow(2, map.getZoom()) * 256 / 360.0D;
        float x = (float) (getWidth() / 2.0D + (point.longitude - c.longitude) * scale);
        // Latitude scales linearly like longitude, so unlike AMap's Mercator map the north-south
        // scale does not grow toward the poles.
        float y = (float) (getHeight() / 2.0D - (point.latitude - c.latitude) * scale);
        return new float[]{x, y};
    }
}

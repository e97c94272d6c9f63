// Stand-in for AMap location SDK 1.x com.amap.api.location.LocationManagerProxy (not served here).
// Fixes come from Android's LocationManager ("lbs" = the network provider, plus GPS when enabled;
// a run sets them with Robolectric's ShadowLocationManager); the address parts come from Android's
// Geocoder, else (no geocoder answer, as under Robolectric) the address is the system property "amap.address".
// The weather forecast comes from the system property "amap.weather" = "city,weather,temp";
// without it no forecast is delivered.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LocationManagerProxy {
    private static final String TAG = "LocationManagerProxy";
    private final Context context;
    private final LocationManager locationManager;
    private final Map<AMapLocationListener, LocationListener> listeners = new HashMap<AMapLocationListener, LocationListener>();
    private boolean gpsEnable = true;

    private LocationManagerProxy(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy(context);
    }

    public void setGpsEnable(boolean enable) {
        this.gpsEnable = enable;
    }

    public void requestLocationData(String provider, long minTime, float minDistance, AMapLocationListener listener) {
        requestLocationUpdates(provider, minTime, minDistance, listener);
    }

    /** minTime -1 asks for a single fix, as in the SDK. */
    public void requestLocationUpdates(String provider, final long minTime, float minDistance, final AMapLocationListener listener) {
        removeUpdates(listener);
        LocationListener bridge = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (listeners.get(listener) != this) {
                    return; // the single fix came already; as on a phone, nothing arrives after removeUpdates
                }
                if (minTime < 0) {
                    removeUpdates(listener);
                }
                listener.onLocationChanged(toAMapLocation(location));
            }

            @Override
            public void onStatusChanged(String p, int status, Bundle extras) {
                listener.onStatusChanged(p, status, extras);
            }

            @Override
            public void onProviderEnabled(String p) {
                listener.onProviderEnabled(p);
            }

            @Override
            public void onProviderDisabled(String p) {
                listener.onProviderDisabled(p);
            }
        };
        listeners.put(listener, bridge);
        String androidProvider = LocationProviderProxy.AMapNetwork.equals(provider) ? LocationManager.NETWORK_PROVIDER : provider;
        request(androidProvider, minTime, minDistance, bridge);
        if (gpsEnable && !LocationManager.GPS_PROVIDER.equals(androidProvider)) {
            request(LocationManager.GPS_PROVIDER, minTime, minDistance, bridge);
        }
    }

    private void request(String provider, long minTime, float minDistance, LocationListener bridge) {
        try {
            locationManager.requestLocationUpdates(provider, Math.max(minTime, 0L), minDistance, bridge, Looper.getMainLooper());
        } catch (RuntimeException e) {
            Log.w(TAG, "no location from " + provider + ": " + e);
        }
    }

    public void removeUpdates(AMapLocationListener listener) {
        LocationListener bridge = listeners.remove(listener);
        if (bridge != null) {
            locationManager.removeUpdates(bridge);
        }
    }

    public void destroy() {
        for (LocationListener bridge : listeners.values()) {
            locationManager.removeUpdates(bridge);
        }
        listeners.clear();
    }

    public void destory() {
        destroy();
    }

    /**
     * type 2 asks for the forecast, anything else for the live weather.
     */
    public void requestWeatherUpdates(final int type, final AMapLocalWeatherListener listener) {
        final String weather = System.getProperty("amap.weather");
        if (weather == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (type == 2) {
                    String[] parts = (weather + ",,").split(",", -1);
                    AMapLocalWeatherForecast forecast = new AMapLocalWeatherForecast();
                    forecast.getWeatherForecast().add(new AMapLocalDayWeatherForecast(parts[0], parts[1], parts[2]));
                    listener.onWeatherForecaseSearched(forecast);
                } else {
                    // Delivers an empty live report with no weather data, unlike the SDK, whose
                    // live result carries the current conditions.
                    listener.onWeatherLiveSearched(new AMapLocalWeatherLive());
                }
            }
        });
    }

    private AMapLocation toAMapLocation(Location location) {
        AMapLocation aMapLocation = new AMapLocation(location);
        try {
            if (Geocoder.isPresent()) {
                List<Address> addresses = new Geocoder(context, Locale.CHINA)
                        .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address a = addresses.get(0);
                    aMapLocation.setAddress(a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : "");
                    aMapLocation.setDistrict(a.getSubLocality() != null ? a.getSubLocality() : "");
                    aMapLocation.setRoad(a.getThoroughfare() != null ? a.getThoroughfare() : "");
                    // The locality name stands in for the city code; the SDK reports a city code
                    // here, not a place name.
                    aMapLocation.setCityCode(a.getLocality() != null ? a.getLocality() : "");
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "no address: " + e);
        }
        if (android.text.TextUtils.isEmpty(aMapLocation.getAddress())) {
            aMapLocation.setAddress(System.getProperty("amap.address", ""));
        }
        return aMapLocation;
    }
}

// Stand-in for AMap location SDK 1.x com.amap.api.location.LocationProviderProxy (not served here).
package com.amap.api.location;

public class LocationProviderProxy {
    public static final String AMapNetwork = "lbs";
}

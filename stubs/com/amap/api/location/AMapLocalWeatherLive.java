// Stand-in for AMap location SDK 1.x com.amap.api.location.AMapLocalWeatherLive (not served here).
package com.amap.api.location;

public class AMapLocalWeatherLive {
}

// Stand-in for AMap location SDK 1.x com.amap.api.location.AMapLocalWeatherListener (not served here).
package com.amap.api.location;

public interface AMapLocalWeatherListener {
    void onWeatherLiveSearched(AMapLocalWeatherLive live);

    void onWeatherForecaseSearched(AMapLocalWeatherForecast forecast);
}

// Stand-in for AMap location SDK 1.x com.amap.api.location.AMapLocalWeatherForecast (not served here).
package com.amap.api.location;

import java.util.ArrayList;
import java.util.List;

public class AMapLocalWeatherForecast {
    private List<AMapLocalDayWeatherForecast> forecasts = new ArrayList<AMapLocalDayWeatherForecast>();

    public List<AMapLocalDayWeatherForecast> getWeatherForecast() {
        return forecasts;
    }
}

// Stand-in for AMap location SDK 1.x com.amap.api.location.AMapLocalDayWeatherForecast (not served here).
package com.amap.api.location;

public class AMapLocalDayWeatherForecast {
    private String city;
    private String dayWeather;
    private String dayTemp;

    public AMapLocalDayWeatherForecast(String city, String dayWeather, String dayTemp) {
        this.city = city;
        this.dayWeather = dayWeather;
        this.dayTemp = dayTemp;
    }

    public String getCity() {
        return city;
    }

    public String getDayWeather() {
        return dayWeather;
    }

    public String getDayTemp() {
        return dayTemp;
    }
}

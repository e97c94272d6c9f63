// Stand-in for AMap location SDK 1.x com.amap.api.location.AMapLocation (not served here):
// an Android Location with the address parts the app reads.
package com.amap.api.location;

import android.location.Location;

import com.amap.api.location.core.AMapLocException;

public class AMapLocation extends Location {
    private String address = "";
    private String district = "";
    private String road = "";
    private String cityCode = "";
    /**
     * Always error code 0, so every fix here reads as good; AMap's SDK sets a nonzero code when
     * locating fails.
     */
    private AMapLocException exception = new AMapLocException(0);

    public AMapLocation(Location location) {
        super(location);
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getRoad() {
        return road;
    }

    public void setRoad(String road) {
        this.road = road;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public AMapLocException getAMapException() {
        return exception;
    }
}

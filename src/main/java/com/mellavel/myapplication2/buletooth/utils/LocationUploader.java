/*
 * Gets one location fix from the AMap location SDK and reports it, with a cause and a MAC string,
 * to the server's Breakdowns endpoint. startLocating registers this object for updates. The first
 * onLocationChanged callback stops updates and, guarded by locationSent, sends a single report
 * built from the profile in UserStore. Replies go to BreakdownResponseListener, which calls
 * relogin on status 2. relogin posts the stored mobile and password to the Login endpoint, and
 * LoginResponseListener saves the result.
 */
package com.mellavel.myapplication2.buletooth.utils;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.mellavel.myapplication2.buletooth.entity.DeviceProfile;

import java.util.HashMap;

public class LocationUploader implements AMapLocationListener
{
    private final String tag = getClass().getSimpleName();

    private String cause;
    private String mac;
    /**
     * Package-visible because LoginResponseListener reads owner.activity to save the new profile.
     */
    Activity activity;

    private LocationManagerProxy locationManager;
    /**
     * Set on the first fix and never reset, so one LocationUploader sends at most one report.
     */
    private boolean locationSent = false;

    public LocationUploader(String cause, String mac, Activity activity)
    {
        this.cause = cause;
        this.mac = mac;
        this.activity = activity;
        locationSent = false;
    }

    // Logs in again with the stored credentials and saves the returned session data
    final void relogin(DeviceProfile user, String cause, double lat, double lon, String location, String mac) {
        // relogin returns silently when there is no profile, the user id is not positive, or no
        // network is available.
        if (user == null) {
            return;
        }

        if (user.getPriority()<=0) {
            return;
        }

        if (!NetworkUtil.isNetworkAvailable(activity)) {
            return;
        }

        NetworkRequestHelper requester = new NetworkRequestHelper(activity);
        // A fresh Object per request is the token both listeners pass to cancelRequests.
        Object requestTag = new Object();
        // The profile keeps mobile in brand and password in model, matching how
        // LoginResponseListener and UserStore write them.
        String mobile = user.getBrand();
        String member_pass = user.getModel();
        HashMap param = new HashMap();
        param.put("product_key", "YOUR_PRODUCT_KEY");
        param.put("mobile", mobile);
        param.put("member_pass", member_pass);
        String url = System.getProperty("app.api", "http://api.example") + "/index.php?g=Api&m=User&a=Login&";
        // The password goes to the listener because the reply carries only mobile, sign_key and
        // user_id, and the password must be stored back with them.
        requester.postRequest(requestTag, url, new LoginResponseListener(this, requester, requestTag, member_pass), new LoginErrorListener(this, requester, requestTag), param);
    }

    private void reportBreakdown(String cause, double lat, double lon, String location, String mac)
    {
        NetworkRequestHelper requester = new NetworkRequestHelper(activity);
        DeviceProfile user = UserStore.getUser2(activity);
        Object requestTag = new Object();

        if (user == null) {
            return;
        }
        // A user id of 0 is what UserStore.getUser2 returns when nothing is saved, so no report is
        // sent before a login.
        if (user.getPriority()== 0) {
            return;
        }

        HashMap parameters = new HashMap();
        parameters.put("user_id", user.getPriority()+"");//用户ID
        parameters.put("product_key", "YOUR_PRODUCT_KEY");//PRODUCT_KEY
        parameters.put("framenum", user.getFirmware());
        parameters.put("mobile", user.getBrand());
        parameters.put("content", "");
        parameters.put("cause", cause);
        parameters.put("mac", mac);
        parameters.put("lat", lat+"");//纬度
        parameters.put("lon", lon+"");//经度
        parameters.put("location", location);//地址
        parameters.put("record_date", DateUtil.currentDate());//当前发送数据的时间
        // sign is the fixed prefix plus the stored sign_key, passed through EncryptUtil.encrypt
        // and then UpperCaseConverter.toUpperAscii.
        String sign = UpperCaseConverter.toUpperAscii(EncryptUtil.encrypt("smartphone" + user.getSerial()));
        parameters.put("sign", sign);
        String url = System.getProperty("app.api", "http://api.example") + "/index.php?g=Api&m=User&a=Breakdowns&";

        requester.postRequest(requestTag, url,
                new BreakdownResponseListener(this, requester, requestTag, user, cause,  lat, lon, location, mac),
                new BreakdownErrorListener(this, requester, requestTag), parameters);
    }

    public void startLocating() {
        locationManager = LocationManagerProxy.getInstance(activity);
        locationManager.requestLocationData("lbs", 5L, 15, this);
        // GPS is switched off after registering, so fixes come from the provider named "lbs".
        locationManager.setGpsEnable(false);
    }

    /**
     * Can be called more than once; clearing the field makes a later startLocating obtain a new
     * proxy.
     */
    public void stopLocating()
    {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
            locationManager.destory();
        }
        locationManager = null;
    }

    /**
     * This legacy callback is left empty; only AMapLocation fixes lead to a report.
     */
    @Override
    public void onLocationChanged(Location location)
    {

    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        double lat = aMapLocation.getLatitude();
        double lon = aMapLocation.getLongitude();
        String address = aMapLocation.getAddress();

        // Updates stop before reporting, and locationSent still guards the report if this callback
        // runs again.
        stopLocating();
        if(!locationSent){ // report only once
            locationSent = true;
            reportBreakdown(cause, lat, lon, address, mac);
        }

    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }
}

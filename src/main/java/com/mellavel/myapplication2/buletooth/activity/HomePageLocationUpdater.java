/*
 * Self-rescheduling 30-second loop posted on the activity's handler. Each pass re-acquires the
 * location manager and requests weather and "lbs" location updates. It calls uploadStatus when
 * speedCount is high enough.
 */
package com.mellavel.myapplication2.buletooth.activity;

import com.amap.api.location.LocationManagerProxy;

/**
 * 位置更新Runnable
 */
class HomePageLocationUpdater implements Runnable {
    final HomePageActivity activity;

    HomePageLocationUpdater(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        System.out.println("30秒中传一次位置信息:" + "要做的事情" + activity.recordDate);
        activity.locationManager = LocationManagerProxy.getInstance(activity);

        activity.locationManager.requestWeatherUpdates(2, activity);
        activity.locationManager.requestLocationUpdates("lbs", 5000, 10, activity.locationListener);

        // Integer division: uploadStatus runs only once speedCount reaches 33 or more (33 / 3 =
        // 11 > 10).
        if (activity.speedCount / 3 > 10) {
            activity.uploadStatus();
        }
        // Reposting this same runnable keeps the loop running; it stops only if it is removed from
        // the handler.
        activity.handler.postDelayed(this, 30 * 1000); // 间隔30秒
    }
}

/*
 * Runs off the UI thread to restart the activity's 30-second delayed task, wait one second, and
 * then act only if the BLE service exists and reports connection state 2. In that case it sets the
 * debug flag, dispatches a "connect" payload, calls reportDisconnect, posts UI message 12121 and
 * saves the current latitude and longitude as strings.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.os.SystemClock;

import com.mellavel.myapplication2.buletooth.app.MyApp;
import com.mellavel.myapplication2.buletooth.utils.AppUtils;
import com.mellavel.myapplication2.buletooth.utils.PreferenceHelper;

class ConnectCheckThread extends Thread {
    final HomePageActivity activity;

    ConnectCheckThread(HomePageActivity a) {
        activity = a;
    }

    @Override
    public void run() {
        // Removing before posting keeps a single pending copy of delayedTask, so each check
        // restarts the countdown instead of stacking tasks.
        activity.handler.removeCallbacks(activity.delayedTask);
        activity.handler.postDelayed(activity.delayedTask, 30000L);
        SystemClock.sleep(1000L);
        if (MyApp.getBleService() != null && MyApp.getBleService().getConnectionState() == 2) {
            AppUtils.isDebug = true;
            activity.dispatchBytes("connect".getBytes());
            activity.reportDisconnect();
            activity.uiHandler.obtainMessage(12121).sendToTarget();
            PreferenceHelper.getInstance().put("latitude", String.valueOf(activity.latitude));
            PreferenceHelper.getInstance().put("longitude", String.valueOf(activity.longitude));
        }
    }
}

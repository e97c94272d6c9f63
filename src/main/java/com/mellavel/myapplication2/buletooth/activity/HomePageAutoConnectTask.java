/*
 * Timer task that keeps trying to reconnect to the saved BLE device. With no stored "address", it
 * cancels and clears the activity's autoConnectTimer. Otherwise, if the service exists and
 * Bluetooth is on, it sets AppUtils.isScanning. It then either cancels the timer once connected,
 * or starts a HomePageConnectThread so that connectAuto runs off the timer thread.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.bluetooth.BluetoothProfile;
import android.util.Log;

import com.mellavel.myapplication2.buletooth.app.MyApp;
import com.mellavel.myapplication2.buletooth.utils.AppUtils;

import java.util.TimerTask;

/**
 * HomePageActivity的自动连接Timer任务
 */
class HomePageAutoConnectTask extends TimerTask {
    final HomePageActivity activity;

    HomePageAutoConnectTask(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() { // 自动连接定时器
        Log.i("HomePageActivity", "走了这里AutoConnectTimerTask");
        String address = AppUtils.getStringPref(MyApp.getAppContext(), "address");
        if (address == null || "".equals(address)) {
            if (activity.autoConnectTimer != null) {
                activity.autoConnectTimer.cancel();
                activity.autoConnectTimer = null;
            }
            return;
        }
        // When the service is null or the adapter is off, this run does nothing and the timer
        // keeps firing. Retries therefore resume once Bluetooth is back on.
        if (MyApp.getBleService() != null && MyApp.getBluetoothAdapter().isEnabled()) {
            AppUtils.isScanning = true;
            if (MyApp.getBleService().getConnectionState() == BluetoothProfile.STATE_CONNECTED) {
                if (activity.autoConnectTimer != null) {
                    activity.autoConnectTimer.cancel();
                    activity.autoConnectTimer = null;
                }
            } else {
                HomePageConnectThread thread = new HomePageConnectThread(this, address);
                thread.start();
            }
        }
    }
}

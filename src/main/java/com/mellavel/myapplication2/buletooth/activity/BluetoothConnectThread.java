/*
 * Waits one second off the calling thread, then checks whether the application's BLE service
 * reports connection state 2, which the log line here labels as connected. Only in that case does
 * it set debug mode and loaded, post message 12121, feed "connect" into handleData and save the
 * activity's latitude and longitude as strings.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.os.SystemClock;
import android.util.Log;

import com.mellavel.myapplication2.buletooth.app.MyApp;
import com.mellavel.myapplication2.buletooth.utils.AppUtils;
import com.mellavel.myapplication2.buletooth.utils.PreferenceHelper;

class BluetoothConnectThread extends Thread {
    final QuitActivity activity;

    BluetoothConnectThread(QuitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SystemClock.sleep(1000);
        if (MyApp.getBleService() != null && MyApp.getBleService().getConnectionState() == 2) {
            AppUtils.isDebug = true;
            this.activity.loaded = true;
            Log.e("QuitActivity", "蓝牙状态连接");
            this.activity.handler.obtainMessage(12121).sendToTarget();
            this.activity.handleData("connect".getBytes());
            PreferenceHelper.getInstance().put("latitude", String.valueOf(this.activity.latitude));
            PreferenceHelper.getInstance().put("longitude", String.valueOf(this.activity.longitude));
        }
    }
}

/*
 * Timer task that only writes an error log when the BLE service exists and the Bluetooth adapter
 * is enabled; it changes no state.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.util.Log;

import com.mellavel.myapplication2.buletooth.app.MyApp;

import java.util.TimerTask;

// 断开连接看门狗线程
class DisconnectWatchdogTask extends TimerTask {

    final QuitActivity activity;

    DisconnectWatchdogTask(QuitActivity activity) {
        this.activity = activity;
    }
    public void run() {
        if (MyApp.getBleService() != null && MyApp.getBluetoothAdapter().isEnabled()) {
            Log.e("QuitActivity", "超过五秒断线");
        }
    }
}

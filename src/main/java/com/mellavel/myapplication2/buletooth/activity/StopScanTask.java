/*
 * Timer task that ends an LE scan: it stops the scan using the activity's callback, clears the
 * searching flag and posts handler message 7.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.bluetooth.BluetoothAdapter;

import com.mellavel.myapplication2.buletooth.app.MyApp;

import java.util.TimerTask;

// 停止扫描
class StopScanTask extends TimerTask {

    final QuitActivity activity;

    StopScanTask(QuitActivity activity) {
        this.activity = activity;
    }
    public void run() {
        BluetoothAdapter _bluetoothAdapter = MyApp.getBluetoothAdapter();
        _bluetoothAdapter.stopLeScan(activity.scanCallback);
        activity.searching = false;
        activity.handler.obtainMessage(7).sendToTarget();
    }
}

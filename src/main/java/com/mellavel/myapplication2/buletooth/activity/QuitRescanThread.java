/*
 * Restarts QuitActivity's BLE scan off the UI thread. It stops the scan, waits 500 ms, starts
 * again with the same callback, and replaces heartbeatTimer so one StopScanTask runs 10 s after
 * the restart.
 */
package com.mellavel.myapplication2.buletooth.activity;

import com.mellavel.myapplication2.buletooth.app.MyApp;

import java.util.Timer;

class QuitRescanThread extends Thread {
    final QuitActivity activity;

    QuitRescanThread(QuitActivity quitActivity) {
        activity = quitActivity;
    }

    public void run() {
        MyApp.getBluetoothAdapter().stopLeScan(activity.scanCallback);
        try {
            Thread.sleep(500L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        MyApp.getBluetoothAdapter().startLeScan(activity.scanCallback);
        // Cancelling the previous timer first stops an earlier StopScanTask from also running.
        if (activity.heartbeatTimer != null) {
            activity.heartbeatTimer.cancel();
            activity.heartbeatTimer = null;
        }
        activity.heartbeatTimer = new Timer();
        activity.heartbeatTimer.schedule(new StopScanTask(activity),
                10000L);
    }
}

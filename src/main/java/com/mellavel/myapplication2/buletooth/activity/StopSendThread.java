/*
 * Background send used when the reaction switch is turned off. If a Bluetooth channel exists, it
 * sends SELECT_MODE_1, first waiting delayMs in debug mode when the isVibrate flag is free, then
 * holds the flag for timeoutMs before clearing it.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.os.SystemClock;

import com.mellavel.myapplication2.buletooth.utils.AppUtils;
import com.mellavel.myapplication2.buletooth.utils.BluetoothCommands;

class StopSendThread extends Thread {
    final SwitchListener listener;

    StopSendThread(SwitchListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (this.listener.activity.bluetoothChannel != null) {
            if (AppUtils.isDebug && !AppUtils.isVibrate) {
                AppUtils.isVibrate = true;
                SystemClock.sleep(AppUtils.delayMs);
            }
            this.listener.activity.bluetoothChannel.onReceive(BluetoothCommands.SELECT_MODE_1);
            SystemClock.sleep(AppUtils.timeoutMs);
            AppUtils.isVibrate = false;
        }
    }
}

/*
 * Background thread that sends the SELECT_MODE_1 command over the activity's Bluetooth channel
 * when the reaction switch is turned off. It sleeps, so it must not run on the UI thread. A null
 * channel makes it do nothing.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.os.SystemClock;

import com.mellavel.myapplication2.buletooth.utils.AppUtils;
import com.mellavel.myapplication2.buletooth.utils.BluetoothCommands;

class ReactionStopThread extends Thread {
    final UserSettingToggleListener listener;

    ReactionStopThread(UserSettingToggleListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.activity.bluetoothChannel != null) {
            // When debug mode is on and isVibrate is not yet set, this thread sets it and waits
            // delayMs before sending.
            if (AppUtils.isDebug && !AppUtils.isVibrate) {
                AppUtils.isVibrate = true;
                SystemClock.sleep(AppUtils.delayMs);
            }
            listener.activity.bluetoothChannel.onReceive(BluetoothCommands.SELECT_MODE_1);
            SystemClock.sleep(AppUtils.timeoutMs);
            // The flag is cleared after timeoutMs even when this thread did not set it.
            AppUtils.isVibrate = false;
        }
    }
}

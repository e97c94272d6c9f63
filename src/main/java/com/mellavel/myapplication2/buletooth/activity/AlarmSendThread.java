/*
 * Background thread that sends a start or stop alarm command, as the bytes of that literal text,
 * into the activity's Bluetooth channel based on a switch state, then clears the shared vibrate
 * flag.
 */
package com.mellavel.myapplication2.buletooth.activity;

import com.mellavel.myapplication2.buletooth.utils.AppUtils;

class AlarmSendThread extends Thread {
    final boolean isChecked;
    final BaseActivity activity;

    AlarmSendThread(SwitchListener listener, boolean z) {
        this.activity = listener.activity;
        this.isChecked = z;
    }

    AlarmSendThread(UserSettingToggleListener listener, boolean enable) {
        this.activity = listener.activity;
        this.isChecked = enable;
    }

    @Override
    public void run() {
        if (this.activity.bluetoothChannel != null) {
            if (this.isChecked) {
                this.activity.bluetoothChannel.onReceive("startAlarm".getBytes());
            } else {
                this.activity.bluetoothChannel.onReceive("stopAlarm".getBytes());
            }
        }
        // This runs even when the channel is null, so a later send thread finds the flag free and
        // waits delayMs again.
        AppUtils.isVibrate = false;
    }
}

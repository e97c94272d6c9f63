package com.mellavel.myapplication2.buletooth.activity;

import com.mellavel.myapplication2.buletooth.utils.AppUtils;

/**
 * Writes the alarm start or stop text as bytes with no delay.
 */
class AlarmSendThread extends Thread {
    final boolean isChecked;
    final SwitchListener listener;

    AlarmSendThread(SwitchListener listener, boolean z) {
        this.listener = listener;
        this.isChecked = z;
    }

    @Override
    public void run() {
        if (this.listener.activity.bluetoothChannel != null) {
            if (this.isChecked) {
                this.listener.activity.bluetoothChannel.write("startAlarm".getBytes());
            } else {
                this.listener.activity.bluetoothChannel.write("stopAlarm".getBytes());
            }
        }
        // Clears the flag whether or not a channel existed.
        AppUtils.isVibrate = false;
    }
}

package com.mellavel.myapplication2.buletooth.activity;

import com.mellavel.myapplication2.buletooth.utils.AppUtils;

/**
 * Sends "startAlarm" or "stopAlarm" as raw bytes depending on the switch state.
 */
class AlarmSendThread extends Thread {
    final UserSettingToggleListener listener;
    final boolean enable;

    AlarmSendThread(UserSettingToggleListener listener, boolean enable) {
        this.listener = listener;
        this.enable = enable;
    }

    @Override
    public void run() {
        if (listener.activity.bluetoothChannel != null) {
            if (enable) {
                listener.activity.bluetoothChannel.onReceive("startAlarm".getBytes());
            } else {
                listener.activity.bluetoothChannel.onReceive("stopAlarm".getBytes());
            }
        }
        // Cleared even when no channel exists, unlike the reaction threads.
        AppUtils.isVibrate = false;
    }
}

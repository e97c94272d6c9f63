package com.mellavel.myapplication2.buletooth.activity;

import android.os.SystemClock;

import com.mellavel.myapplication2.buletooth.utils.AppUtils;
import com.mellavel.myapplication2.buletooth.utils.BluetoothCommands;

/**
 * Sends the reaction command built from the seek bar's current progress, then waits out the
 * timeout before releasing the vibrate flag.
 */
class ReactionSendThread extends Thread {
    final UserSettingToggleListener listener;

    ReactionSendThread(UserSettingToggleListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // With no channel nothing is sent and the flag is left untouched.
        if (listener.activity.bluetoothChannel != null) {
            // In debug mode the first sender claims the flag and waits the delay before sending.
            if (AppUtils.isDebug && !AppUtils.isVibrate) {
                AppUtils.isVibrate = true;
                SystemClock.sleep(AppUtils.delayMs);
            }
            listener.activity.bluetoothChannel.onReceive(BluetoothCommands.buildChannelCommand(listener.activity.inductionSeekBar.getProgress()));
            SystemClock.sleep(AppUtils.timeoutMs);
            AppUtils.isVibrate = false;
        }
    }
}

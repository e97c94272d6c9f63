package com.mellavel.myapplication2.buletooth.activity;

import android.os.SystemClock;

import com.mellavel.myapplication2.buletooth.utils.AppUtils;
import com.mellavel.myapplication2.buletooth.utils.BluetoothCommands;

/**
 * Sends the reaction bar's current value as a channel command; without a channel nothing is sent
 * and the flag is left as it was.
 */
class ReactionSendThread extends Thread {
    final SwitchListener listener;

    ReactionSendThread(SwitchListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (this.listener.activity.bluetoothChannel != null) {
            if (AppUtils.isDebug && !AppUtils.isVibrate) {
                AppUtils.isVibrate = true;
                SystemClock.sleep(AppUtils.delayMs);
            }
            this.listener.activity.bluetoothChannel.write(BluetoothCommands.buildChannelCommand(this.listener.activity.reactionSeekBar.getProgress()));
            SystemClock.sleep(AppUtils.timeoutMs);
            AppUtils.isVibrate = false;
        }
    }
}

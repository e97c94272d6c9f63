/*
 * Run by UserSettingHandler for message 12, this thread passes SELECT_MODE_3 to the activity's
 * bluetoothChannel, and does nothing when no channel is set.
 */
package com.mellavel.myapplication2.buletooth.activity;

import com.mellavel.myapplication2.buletooth.utils.AppUtils;
import com.mellavel.myapplication2.buletooth.utils.BluetoothCommands;

class CommandSendThread2 extends Thread {
    final UserSettingHandler owner;

    CommandSendThread2(UserSettingHandler owner) {
        this.owner = owner;
    }

    public void run() {
        if (owner.activity.bluetoothChannel != null) {
            // In debug mode, the first send after the shared isVibrate flag is cleared raises the
            // flag and waits delayMs; ThrottleResetThread later clears it.
            if (AppUtils.isDebug && !AppUtils.isVibrate) {
                AppUtils.isVibrate = true;
                try {
                    Thread.sleep(AppUtils.delayMs);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            owner.activity.bluetoothChannel.onReceive(BluetoothCommands.SELECT_MODE_3);
        }
    }
}

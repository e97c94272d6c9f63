/*
 * Sends the reaction bar's progress as a channel command through the activity's bluetoothChannel,
 * then keeps the shared isVibrate flag set for timeoutMs before clearing it. In debug mode, a send
 * that finds the flag clear also waits delayMs first.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.os.SystemClock;
import android.widget.SeekBar;

import com.mellavel.myapplication2.buletooth.utils.AppUtils;
import com.mellavel.myapplication2.buletooth.utils.BluetoothCommands;

class SeekBarSendThread2 extends Thread {
    final SeekBarListener2 owner;
    final SeekBar seekBar;

    SeekBarSendThread2(SeekBarListener2 owner, SeekBar seekBar) {
        this.owner = owner;
        this.seekBar = seekBar;
    }

    public void run() {

        if (AppUtils.isDebug && !AppUtils.isVibrate) {
            AppUtils.isVibrate = true;
            SystemClock.sleep(AppUtils.delayMs);
        }
        if (owner.activity.bluetoothChannel != null) {
            // Progress is read when the thread reaches this line, after any delay, not at the
            // moment the touch ended.
            owner.activity.bluetoothChannel
                    .onReceive(BluetoothCommands
                            .buildChannelCommand(seekBar
                                    .getProgress()));
        }
        SystemClock.sleep(AppUtils.timeoutMs);

        AppUtils.isVibrate = false;
    }
}

/*
 * Background send for the reaction seek bar. It waits delayMs in debug mode when it can claim the
 * free isVibrate flag, then sends a channel command built from the bar's progress if a Bluetooth
 * channel exists. It always holds the flag for timeoutMs before clearing it.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.os.SystemClock;
import android.widget.SeekBar;

import com.mellavel.myapplication2.buletooth.utils.AppUtils;
import com.mellavel.myapplication2.buletooth.utils.BluetoothCommands;

class SeekBarSendThread extends Thread {
    final SeekBar seekBar;
    final SeekBarListener listener;

    SeekBarSendThread(SeekBarListener listener, SeekBar seekBar) {
        this.listener = listener;
        this.seekBar = seekBar;
    }

    @Override
    public void run() {
        if (AppUtils.isDebug && !AppUtils.isVibrate) {
            AppUtils.isVibrate = true;
            SystemClock.sleep(AppUtils.delayMs);
        }
        if (this.listener.activity.bluetoothChannel != null) {
            this.listener.activity.bluetoothChannel.onReceive(BluetoothCommands.buildChannelCommand(this.seekBar.getProgress()));
        }
        SystemClock.sleep(AppUtils.timeoutMs);
        AppUtils.isVibrate = false;
    }
}

/*
 * Sends a channel command built from a seek bar's progress over the activity's Bluetooth channel.
 * The reaction bar is used when the thread is built from SwitchListener, and the induction bar
 * when it is built from UserSettingToggleListener.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.os.SystemClock;
import android.widget.SeekBar;

import com.mellavel.myapplication2.buletooth.utils.AppUtils;
import com.mellavel.myapplication2.buletooth.utils.BluetoothCommands;

class ReactionSendThread extends Thread {
    final BaseActivity activity;
    final SeekBar seekBar;

    ReactionSendThread(SwitchListener listener) {
        this.activity = listener.activity;
        this.seekBar = listener.activity.reactionSeekBar;
    }

    ReactionSendThread(UserSettingToggleListener listener) {
        this.activity = listener.activity;
        this.seekBar = listener.activity.inductionSeekBar;
    }

    @Override
    public void run() {
        if (this.activity.bluetoothChannel != null) {
            // In debug mode, the first sender to find isVibrate clear claims it and waits delayMs
            // before sending.
            if (AppUtils.isDebug && !AppUtils.isVibrate) {
                AppUtils.isVibrate = true;
                SystemClock.sleep(AppUtils.delayMs);
            }
            this.activity.bluetoothChannel.onReceive(BluetoothCommands.buildChannelCommand(this.seekBar.getProgress()));
            // The flag is held for timeoutMs after the send before it is released.
            SystemClock.sleep(AppUtils.timeoutMs);
            AppUtils.isVibrate = false;
        }
    }
}

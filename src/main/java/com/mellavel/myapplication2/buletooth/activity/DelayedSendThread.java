/*
 * Background send started by handler message 12. If a Bluetooth channel exists, it sends
 * SELECT_MODE_3 through it, first waiting delayMs when in debug mode and the shared isVibrate flag
 * is free.
 */
package com.mellavel.myapplication2.buletooth.activity;

import com.mellavel.myapplication2.buletooth.utils.AppUtils;
import com.mellavel.myapplication2.buletooth.utils.BluetoothCommands;

class DelayedSendThread extends Thread {
    final SettingMessageHandler handler;

    DelayedSendThread(SettingMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (this.handler.activity.bluetoothChannel != null) {
            if (AppUtils.isDebug && !AppUtils.isVibrate) {
                // The flag stays set after the send; FlagResetThread clears it later.
                AppUtils.isVibrate = true;
                try {
                    Thread.sleep(AppUtils.delayMs);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            this.handler.activity.bluetoothChannel.onReceive(BluetoothCommands.SELECT_MODE_3);
        }
    }
}

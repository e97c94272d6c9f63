/*
 * Started after every SettingMessageHandler message. If a send holds the shared isVibrate flag, it
 * waits timeoutMs off the UI thread and then clears the flag.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.os.SystemClock;

import com.mellavel.myapplication2.buletooth.utils.AppUtils;

class FlagResetThread extends Thread {
    final SettingMessageHandler handler;

    FlagResetThread(SettingMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (AppUtils.isVibrate) {
            SystemClock.sleep(AppUtils.timeoutMs);
            AppUtils.isVibrate = false;
        }
    }
}

/*
 * Started after every message UserSettingHandler handles. If a debug send raised isVibrate, it
 * waits timeoutMs and clears the flag, so the next send waits delayMs again.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.os.SystemClock;

import com.mellavel.myapplication2.buletooth.utils.AppUtils;

class ThrottleResetThread extends Thread {
    final UserSettingHandler owner;

    ThrottleResetThread(UserSettingHandler owner) {
        this.owner = owner;
    }

    public void run() {
        if (AppUtils.isVibrate) {
            SystemClock.sleep(AppUtils.timeoutMs);
            AppUtils.isVibrate = false;
        }
    }
}

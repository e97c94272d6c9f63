/*
 * One shake cycle: it vibrates for 200 ms, disables shake detection and posts message 12 to start
 * a mode send. It then waits refreshInterval minus 20 ms and posts message 10 to re-enable
 * detection.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.os.SystemClock;

import java.util.TimerTask;

class VibrateTimerTask2 extends TimerTask {
    final SettingActivity activity;

    VibrateTimerTask2(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.vibrator.vibrate(200);
        SettingActivity.shakeEnabled = false;
        this.activity.uiHandler.sendEmptyMessage(12);
        SystemClock.sleep((long) (SettingActivity.refreshInterval - 20));
        this.activity.uiHandler.sendEmptyMessage(10);
    }
}

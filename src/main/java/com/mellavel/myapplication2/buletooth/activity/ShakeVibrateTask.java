/*
 * Timer task for a detected shake. It vibrates for 200 ms and clears the static shake flag, so
 * further readings stop rescheduling. It then posts message 12, waits sendInterval minus 20 ms,
 * and posts message 10 to the UI handler.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.os.SystemClock;

import java.util.TimerTask;

class ShakeVibrateTask extends TimerTask {
    final UserSettingActivity activity;

    ShakeVibrateTask(UserSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.vibrator.vibrate(200L);
        UserSettingActivity.shakeEnabled = false;	//关闭按钮状态
        activity.uiHandler.sendEmptyMessage(12);
        SystemClock.sleep(UserSettingActivity.sendInterval - 20);
        activity.uiHandler.sendEmptyMessage(10);
    }
}

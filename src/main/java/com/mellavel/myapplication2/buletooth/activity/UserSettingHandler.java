/*
 * Runs UI updates for UserSettingActivity by message code. Code 10 enables shaking and cancels the
 * activity's timer, 121 and 11 (posted by ControllerTypeThread) hide or show the ride-mode, guard
 * and max-speed rows, and 12 starts CommandSendThread2. Other codes change nothing here.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class UserSettingHandler extends Handler {
    final UserSettingActivity activity;

    UserSettingHandler(UserSettingActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            case 10:
                UserSettingActivity.shakeEnabled = true;
                activity.cancelTimer();
                break;
            case 121:
                //普通控制器
                activity.rideModeRowOne.setVisibility(View.GONE);
                activity.rideModeRowTwo.setVisibility(View.GONE);
                activity.guardRow.setVisibility(View.GONE);
                activity.maxSpeedRow.setVisibility(View.GONE);
                break;
            case 11:
                //云防盗控制器
                activity.rideModeRowOne.setVisibility(View.VISIBLE);
                activity.rideModeRowTwo.setVisibility(View.VISIBLE);
                activity.guardRow.setVisibility(View.VISIBLE);
                activity.maxSpeedRow.setVisibility(View.VISIBLE);
                break;
            case 12:
                Thread thread133 = new CommandSendThread2(this);
                thread133.start();
                break;
        }
        // Runs for every message, whatever its code, so the isVibrate throttle is released after
        // each one.
        Thread thread12 = new ThrottleResetThread(this);
        thread12.start();
    }
}

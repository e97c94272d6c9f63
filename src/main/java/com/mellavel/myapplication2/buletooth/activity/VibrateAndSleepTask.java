/*
 * On the timer thread, vibrates for 200 ms, clears isSensorEnabled, posts message 12 to uiHandler,
 * sleeps defaultDelayMs minus 20 ms, then posts message 10.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.os.SystemClock;

import java.util.TimerTask;

class VibrateAndSleepTask
        extends TimerTask
{
    VibrateAndSleepTask(HomePageActivity homePageActivity)
    {
        activity = homePageActivity;
    }

    @Override
    public void run()
    {
        activity.vibrator.vibrate(200L);
        activity.isSensorEnabled = false;
        activity.uiHandler.sendEmptyMessage(12);
        // SystemClock.sleep ignores interrupts, so message 10 always follows.
        SystemClock.sleep(HomePageActivity.defaultDelayMs - 20);
        activity.uiHandler.sendEmptyMessage(10);
    }

    final HomePageActivity activity;
}

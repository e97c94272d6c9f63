/*
 * Background sequence that, in debug mode and while isVibrate is clear, first sets isVibrate and
 * waits AppUtils.delayMs; it then zeroes the "lockbike" preference, passes SELECT_MODE_3 to the
 * activity's bluetoothChannel.onReceive, holds for timeoutMs and clears isVibrate.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.os.SystemClock;

import com.mellavel.myapplication2.buletooth.utils.AppUtils;
import com.mellavel.myapplication2.buletooth.utils.BluetoothCommands;

class LockBikeThread extends Thread {

    final HomePageActivity activity;

    LockBikeThread(HomePageActivity a) {
        activity = a;
    }

    @Override
    public void run() {
        if (AppUtils.isDebug && !AppUtils.isVibrate) {
            // Setting the flag before sleeping makes a thread started during the wait skip the
            // extra delay.
            AppUtils.isVibrate = true;
            try {
                Thread.sleep(AppUtils.delayMs);
            } catch (InterruptedException interruptedexception) {
                interruptedexception.printStackTrace();
            }
        }
        AppUtils.putIntPref(activity, "lockbike", 0);
        activity.bluetoothChannel.onReceive(BluetoothCommands.SELECT_MODE_3);
        SystemClock.sleep(AppUtils.timeoutMs);
        AppUtils.isVibrate = false;
    }
}

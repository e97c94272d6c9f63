/*
 * Background thread that passes one data packet to the home page's Bluetooth channel. In debug
 * mode it first sleeps for a delay, then it holds the vibrate flag for a timeout.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.os.SystemClock;

import com.mellavel.myapplication2.buletooth.utils.AppUtils;

class HomeMessageSendThread extends Thread {
    final HomePageActivity activity;
    final byte[] data;

    HomeMessageSendThread(HomePageActivity activity, byte[] data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void run() {
        // The flag is set before the sleep, so a second thread started meanwhile skips this delay.
        if (AppUtils.isDebug && !AppUtils.isVibrate) {
            AppUtils.isVibrate = true;
            SystemClock.sleep(AppUtils.delayMs);
        }

        if (activity.bluetoothChannel != null)
            activity.bluetoothChannel.onReceive(data);
        // The flag is cleared only after the timeout, which keeps later threads from delaying
        // during that window.
        SystemClock.sleep(AppUtils.timeoutMs);
        AppUtils.isVibrate = false;
    }
}

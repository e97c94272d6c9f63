/*
 * Clears AppUtils.isVibrate after AppUtils.timeoutMs, sleeping on its own thread so MainHandler is
 * not blocked. If the flag is false when the thread starts, it exits at once and leaves the flag
 * alone.
 */
package com.mellavel.myapplication2.buletooth.app;

import android.os.SystemClock;

import com.mellavel.myapplication2.buletooth.utils.AppUtils;

class ResetDelayThread extends Thread {

    final MainHandler mainHandler;

    ResetDelayThread(MainHandler handler) {
        this.mainHandler = handler;
    }

    @Override
    public void run() {
        if (AppUtils.isVibrate) {
            SystemClock.sleep(AppUtils.timeoutMs);
            AppUtils.isVibrate = false;
        }
    }
}

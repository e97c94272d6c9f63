/*
 * Waits half a second on a background thread, then hands the bytes of the string "4" to the
 * activity's dispatchBytes.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.os.SystemClock;

class DelayedCommandThread extends Thread {
    final HomePageActivity activity;

    DelayedCommandThread(HomePageActivity a) {
        activity = a;
    }

    @Override
    public void run() {
        SystemClock.sleep(500L);
        activity.dispatchBytes("4".getBytes());
    }
}

/*
 * Waits 500 ms off the calling thread, then passes the status string "4" to the activity's
 * handleData.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.os.SystemClock;

class SendStatusThread extends Thread {
    final QuitActivity activity;

    SendStatusThread(QuitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SystemClock.sleep(500);
        this.activity.handleData("4".getBytes());
    }
}

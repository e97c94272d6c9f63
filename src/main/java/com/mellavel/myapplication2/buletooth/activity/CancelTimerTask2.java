/*
 * Timer task that closes SortListActivity's loading dialog when the timer fires.
 */
package com.mellavel.myapplication2.buletooth.activity;

import java.util.TimerTask;

class CancelTimerTask2 extends TimerTask {
    final SortListActivity activity;

    CancelTimerTask2(SortListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.loadingDialog.cancel();
    }
}

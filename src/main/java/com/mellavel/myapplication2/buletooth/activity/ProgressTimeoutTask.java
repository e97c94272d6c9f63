/*
 * Timer task that cancels CarSettingActivity's loading dialog when it fires.
 */
package com.mellavel.myapplication2.buletooth.activity;

import java.util.TimerTask;

class ProgressTimeoutTask extends TimerTask {
    final CarSettingActivity activity;

    ProgressTimeoutTask(CarSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // This runs on the Timer's own thread, not the UI thread.
        this.activity.loadingDialog.cancel();
    }
}

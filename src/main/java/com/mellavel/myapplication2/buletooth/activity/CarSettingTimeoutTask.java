/*
 * Cancels the car-setting screen's loading dialog when it runs, on the Timer's own thread.
 */
package com.mellavel.myapplication2.buletooth.activity;

import java.util.TimerTask;

class CarSettingTimeoutTask extends TimerTask {
    final CarSettingModifyActivity activity;

    CarSettingTimeoutTask(CarSettingModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadingDialog.cancel();
    }
}

/*
 * Timer task that cancels the failure screen's loading helper when the timer fires.
 */
package com.mellavel.myapplication2.buletooth.activity;

import java.util.TimerTask;

class FailureReportingTimeoutTask extends TimerTask {
    final FailureReportingActivity activity;

    FailureReportingTimeoutTask(FailureReportingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadingHelper.cancel();
    }
}

package com.mellavel.myapplication2.buletooth.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Runs once images are encoded: it redraws the thumbnails, then dismisses the loading dialog.
 */
class FailureReportingHandler extends Handler {
    final FailureReportingActivity activity;

    FailureReportingHandler(FailureReportingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.refreshImageViews();
        activity.dismissLoadingDialog();
    }
}

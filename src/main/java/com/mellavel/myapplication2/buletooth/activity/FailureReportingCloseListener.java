/*
 * Closes the failure reporting screen when clicked.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.View;

class FailureReportingCloseListener implements View.OnClickListener {
    final FailureReportingActivity activity;

    FailureReportingCloseListener(FailureReportingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

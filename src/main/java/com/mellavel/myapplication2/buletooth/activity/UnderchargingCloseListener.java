/*
 * Closes UnderchargingActivity when the attached view is clicked, with no other cleanup.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.View;

class UnderchargingCloseListener implements View.OnClickListener {
    final UnderchargingActivity activity;

    UnderchargingCloseListener(UnderchargingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

package com.mellavel.myapplication2.buletooth.activity;

import android.view.View;

/**
 * Sends the user to the app's settings screen.
 */
class BackgroundRefreshListener implements View.OnClickListener {
    final ChangeBackgroundActivity activity;

    BackgroundRefreshListener(ChangeBackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The activity decides which settings screen opens.
        this.activity.openAppSettings();
    }
}

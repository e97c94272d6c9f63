/*
 * Handles three broadcast actions for the home screen. A connectivity change that finds the
 * network up calls uploadLocalBreakdowns. The link-strength and screen-on broadcasts are only
 * logged.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.mellavel.myapplication2.buletooth.broadcast.BroadcastActions;

/**
 * Screen-on, link-strength and network broadcasts of the home screen. When the network comes
 * back, the fault reports stored offline are uploaded.
 */
class HomeScreenReceiver extends BroadcastReceiver {
    final HomePageActivity activity;

    HomeScreenReceiver(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A connectivity change also arrives when the network drops. The isNetworkConnected check
        // limits uploads to broadcasts where the network is up.
        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
            if (activity.isNetworkConnected(context)) {
                activity.uploadLocalBreakdowns();
            }
        } else if (BroadcastActions.ACTION_DATA_CHARGEREFRESH.equals(action)) {
            // A broadcast without the rssi extra is logged as 0.
            Log.i("HomePageActivity", "rssi " + intent.getIntExtra("rssi", 0));
        } else if ("android.intent.action.SCREEN_ON".equals(action)) {
            Log.i("HomePageActivity", "SCREEN_ON");
        }
    }
}

/*
 * Broadcast receiver for SettingActivity. On ACTION_REFRESH_SETTING it re-reads the toggle states
 * through restoreToggleStates and logs the event; other actions are ignored.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.mellavel.myapplication2.buletooth.broadcast.BroadcastActions;

class StatusReceiver extends BroadcastReceiver {
    final SettingActivity activity;

    StatusReceiver(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(BroadcastActions.ACTION_REFRESH_SETTING)) {
            this.activity.restoreToggleStates();
            Log.e("SettingActivity", "onReceive");
        }
    }
}

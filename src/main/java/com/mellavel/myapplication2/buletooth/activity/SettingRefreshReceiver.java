/*
 * Refreshes the user-setting switches when the refresh-setting broadcast arrives, by calling the
 * activity's restoreToggleStates. Other actions are ignored.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mellavel.myapplication2.buletooth.broadcast.BroadcastActions;

class SettingRefreshReceiver extends BroadcastReceiver {
    final UserSettingActivity activity;

    SettingRefreshReceiver(UserSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(BroadcastActions.ACTION_REFRESH_SETTING))
            activity.restoreToggleStates();
    }
}

/*
 * Finishes the home activity when a broadcast arrives whose action equals
 * BroadcastActions.ACTION_LOGOUT; any other action, or an intent with no action, is ignored.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mellavel.myapplication2.buletooth.broadcast.BroadcastActions;

class FinishReceiver extends BroadcastReceiver {
    final HomePageActivity activity;

    FinishReceiver(HomePageActivity a) {
        activity = a;
    }

    @Override
    public void onReceive(Context receiver, Intent intent) {
        if (BroadcastActions.ACTION_LOGOUT.equals(intent.getAction())) {
            activity.finish();
        }
    }
}

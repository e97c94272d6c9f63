/*
 * Finishes QuitActivity when a broadcast with the logout action arrives; broadcasts with any other
 * action are ignored.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mellavel.myapplication2.buletooth.broadcast.BroadcastActions;

class QuitBroadcastReceiver extends BroadcastReceiver {
    final QuitActivity activity;

    QuitBroadcastReceiver(QuitActivity quitActivity) {
        activity = quitActivity;
    }

    public void onReceive(Context context, Intent intent) {
        // Calling equals on the constant rather than on getAction() means an intent with no action
        // is ignored instead of throwing.
        if (BroadcastActions.ACTION_LOGOUT.equals(intent.getAction()))
            activity.finish();
    }
}

/*
 * Timer task fired when a connection attempt takes too long. It always clears paused, but only
 * acts further if no received data has set loaded: it resets the shared AppUtils flags, empties
 * the saved address, notifies disconnection and posts handler message 4.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.util.Log;

import com.mellavel.myapplication2.buletooth.utils.AppUtils;

import java.util.TimerTask;

// 连接超时Task
class ConnectTimeoutTask extends TimerTask {

    final QuitActivity activity;

    ConnectTimeoutTask(QuitActivity activity) {
        this.activity = activity;
    }
    public void run() {
        activity.paused = false;
        if (!activity.loaded) {
            AppUtils.isDebug = false;
            AppUtils.isScanning = false;
            AppUtils.isWriting = false;
            AppUtils.isReceiving = true;
            AppUtils.isConnected = true;
            // ReceiveDataThread3 reloads checkVehicleId from this key, so the next pass sees an
            // empty address.
            AppUtils.putStringPref(activity.appContext, "address", "");
            activity.notifyDisconnected();
            Log.w("QuitActivity", "connect time out");
            activity.handler.obtainMessage(4).sendToTarget();
        }
    }
}

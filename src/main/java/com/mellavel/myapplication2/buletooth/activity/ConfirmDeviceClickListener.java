/*
 * Confirm listener for connecting to a chosen device: it shows the QuitActivity progress dialog,
 * then runs ConnectDeviceRunnable on a new thread, which reads this listener's deviceName and
 * deviceId.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.DialogInterface;

class ConfirmDeviceClickListener implements DialogInterface.OnClickListener {

    final QuitActivity activity;
    final String deviceName;
    final String deviceId;

    ConfirmDeviceClickListener(QuitActivity activity, String deviceName, String deviceId) {
        this.activity = activity;
        this.deviceName = deviceName;
        this.deviceId = deviceId;
    }

    public void onClick(DialogInterface dialog, int arg1) {
        activity.progressDialog.show(activity.appContext, "", true, null);
        new Thread(new ConnectDeviceRunnable(this)).start();
    }
}

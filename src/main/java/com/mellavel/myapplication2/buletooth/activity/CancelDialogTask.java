/*
 * Timer task that cancels the QuitActivity progress dialog; ConnectDeviceRunnable schedules it 10
 * seconds after starting a connection.
 */
package com.mellavel.myapplication2.buletooth.activity;

import java.util.TimerTask;

class CancelDialogTask extends TimerTask {

    final QuitActivity activity;

    CancelDialogTask(QuitActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.progressDialog.cancel();
    }
}

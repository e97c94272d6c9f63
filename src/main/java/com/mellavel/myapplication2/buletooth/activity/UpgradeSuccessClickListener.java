/*
 * Button of the upgrade-success dialog. It posts ReleaseAppTask 1500 ms later on a Handler bound
 * to the thread running the click, which is the UI thread.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.DialogInterface;
import android.os.Handler;

class UpgradeSuccessClickListener implements DialogInterface.OnClickListener {
    final ConnectionReceiver receiver;

    UpgradeSuccessClickListener(ConnectionReceiver connectionReceiver) {
        this.receiver = connectionReceiver;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        new Handler().postDelayed(new ReleaseAppTask(this), 1500);
    }
}

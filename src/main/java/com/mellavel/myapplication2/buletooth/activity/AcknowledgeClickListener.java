/*
 * Handles the button of the upgrade-failed dialog built by ConnectionReceiver; tapping it asks the
 * application's BLE service to disconnect through disconnect2.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.DialogInterface;

import com.mellavel.myapplication2.buletooth.app.MyApp;

class AcknowledgeClickListener implements DialogInterface.OnClickListener {
    final ConnectionReceiver receiver;

    AcknowledgeClickListener(ConnectionReceiver connectionReceiver) {
        this.receiver = connectionReceiver;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        MyApp.getBleService().disconnect2();
    }
}

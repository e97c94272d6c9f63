/*
 * Confirm button of the upgrade notice from QuitMessageHandler case 6666; it reopens the connect
 * dialog for the device address captured when that notice was built.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.DialogInterface;

class PairConfirmListener implements DialogInterface.OnClickListener {
    final String macAddr;
    final QuitMessageHandler handler;

    PairConfirmListener(QuitMessageHandler handler, String str) {
        this.handler = handler;
        this.macAddr = str;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        this.handler.activity.showConnectDialog(this.macAddr, true);
    }
}

/*
 * Dial button of the no-permission dialog from QuitMessageHandler case 2333. It builds a tel: URI
 * from deviceAddress2 and starts a direct call, which on Android needs the CALL_PHONE permission.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class CallClickListener implements DialogInterface.OnClickListener {
    final QuitMessageHandler handler;

    CallClickListener(QuitMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + this.handler.activity.deviceAddress2));
        this.handler.activity.startActivity(intent);
    }
}

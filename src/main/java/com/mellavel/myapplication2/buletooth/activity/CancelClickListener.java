/*
 * Cancel button of the upgrade notice from QuitMessageHandler case 6666; it does nothing, and the
 * dialog closes after any button tap.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final QuitMessageHandler handler;

    CancelClickListener(QuitMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
    }
}

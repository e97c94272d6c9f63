/*
 * Cancel button of the non-cancelable no-permission dialog in case 2333; it does nothing beyond
 * letting the dialog close.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.DialogInterface;

class QuitHandlerPositiveListener implements DialogInterface.OnClickListener {
    final QuitMessageHandler handler;

    QuitHandlerPositiveListener(QuitMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
    }
}

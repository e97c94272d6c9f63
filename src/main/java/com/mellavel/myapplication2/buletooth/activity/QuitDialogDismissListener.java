/*
 * Restores QuitActivity's scanning state when its dialog closes. It drops the connecting dialog
 * reference, runs the Bluetooth check and scan, clears the paused flag so device taps are handled
 * again, and cancels the progress dialog.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.DialogInterface;
import android.util.Log;

class QuitDialogDismissListener implements DialogInterface.OnDismissListener {
    final QuitActivity activity;

    QuitDialogDismissListener(QuitActivity quitActivity) {
        activity = quitActivity;
    }

    public void onDismiss(DialogInterface dialoginterface) {
        activity.connectingDialog = null;
        Log.e("QuitActivity", "onDismiss() - \u5347\u7EA7\u5B8C\u6BD5\uFF0C\u66F4\u65B0\u8BBE\u5907\u5217\u8868");
        activity.checkBluetoothAndScan();
        activity.paused = false;
        activity.progressDialog.cancel();
    }
}

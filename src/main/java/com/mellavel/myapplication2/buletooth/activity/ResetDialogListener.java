/*
 * Ends pairing and, when a BLE service exists, sets isConnected and isReceiving, clears isScanning
 * and isWriting, and starts a LogoutThread to do the logout off the UI thread; isScanning and
 * isDebug are cleared either way.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.DialogInterface;

import com.mellavel.myapplication2.buletooth.app.MyApp;
import com.mellavel.myapplication2.buletooth.utils.AppUtils;

class ResetDialogListener implements android.content.DialogInterface.OnClickListener {
    final HomePageActivity activity;

    ResetDialogListener(HomePageActivity a) {
        activity = a;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        activity.isPairing = false;
        if (MyApp.getBleService() != null) {
            AppUtils.isConnected = true;
            AppUtils.isScanning = false;
            AppUtils.isWriting = false;
            AppUtils.isReceiving = true;
            (new LogoutThread(this)).start();
        }
        AppUtils.isScanning = false;
        AppUtils.isDebug = false;
    }
}

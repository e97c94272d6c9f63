/*
 * Logs the user out from the failure reporting screen's dialog. It clears the saved login
 * settings, starts QuitActivity in a fresh task, resets the AppUtils Bluetooth flags and the saved
 * address, disconnects BLE and finishes.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.mellavel.myapplication2.buletooth.app.MyApp;
import com.mellavel.myapplication2.buletooth.utils.AppUtils;

class LogoutDialogClickListener implements DialogInterface.OnClickListener {
    final FailureReportingActivity activity;

    LogoutDialogClickListener(FailureReportingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Mode 0 is MODE_PRIVATE.
        SharedPreferences userSettings = activity.getSharedPreferences("loginInfo", 0);
        SharedPreferences.Editor editor = userSettings.edit();
        editor.putString("VEHICLE_IDTest", "");
        editor.putString("UserSetting", "0");
        // commit() writes the values synchronously, before the next screen starts.
        editor.commit();
        Intent it = new Intent(activity, QuitActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity in the task, so QuitActivity
        // becomes its root.
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(it);
        AppUtils.isConnected = true;
        AppUtils.isScanning = false;
        AppUtils.isWriting = false;
        AppUtils.isReceiving = true;
        AppUtils.isScanning = false;
        AppUtils.isDebug = false;
        AppUtils.putStringPref(activity, "address", "");
        // The BLE connection is dropped after the flags and the address are reset.
        MyApp.getBleService().disconnect2();
        activity.finish();
    }
}

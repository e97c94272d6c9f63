/*
 * Logs the user out when the dialog is confirmed. It clears the saved vehicle and setting values,
 * opens QuitActivity in a new task and resets the app-wide connection flags and stored address. It
 * then disconnects the service from MyApp.getBleService and finishes this screen.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.mellavel.myapplication2.buletooth.app.MyApp;
import com.mellavel.myapplication2.buletooth.utils.AppUtils;

class LogoutConfirmListener implements DialogInterface.OnClickListener {
    final ContactUsActivity activity;

    LogoutConfirmListener(ContactUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SharedPreferences settings = this.activity.getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor localEditor = settings.edit();
        localEditor.putString("VEHICLE_IDTest", "");
        localEditor.putString("UserSetting", "0");
        // commit writes synchronously, so the cleared values are saved before QuitActivity is
        // started.
        localEditor.commit();
        Intent mIntent = new Intent(this.activity, QuitActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity already in the task, so Back
        // cannot return to the earlier screens.
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.activity.startActivity(mIntent);

        // These static flags are shared across the app. isScanning is set false twice, and the
        // second write changes nothing.
        AppUtils.isConnected = true;
        AppUtils.isScanning = false;
        AppUtils.isWriting = false;
        AppUtils.isReceiving = true;
        AppUtils.isScanning = false;
        AppUtils.isDebug = false;
        AppUtils.putStringPref(this.activity, "address", "");

        MyApp.getBleService().disconnect2();
        this.activity.finish();
    }
}

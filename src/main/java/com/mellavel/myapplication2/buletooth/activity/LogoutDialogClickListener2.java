/*
 * Logs out from SettingActivity. It clears the member id, both vehicle id keys and the UserSetting
 * flag in "loginInfo", resets the static AppUtils flags and the stored address, and calls
 * disconnect2 on the service from MyApp. It then opens LoginActivity and finishes.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.mellavel.myapplication2.buletooth.app.MyApp;
import com.mellavel.myapplication2.buletooth.utils.AppUtils;

class LogoutDialogClickListener2 implements DialogInterface.OnClickListener {
    final SettingActivity activity;
    
    LogoutDialogClickListener2(SettingActivity settingactivity) {
        activity = settingactivity;
    }
    
    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        SharedPreferences sharedpreferences = activity.getSharedPreferences("loginInfo", 0);
        android.content.SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("memberId", "");
        editor.putString("VEHICLE_ID", "");
        editor.putString("VEHICLE_IDTest", "");
        editor.putString("UserSetting", "0");
        // commit blocks until the preferences are written, so the cleared login data is stored
        // before the disconnect and the screen change.
        editor.commit();
        AppUtils.isConnected = true;
        AppUtils.isScanning = false;
        AppUtils.isWriting = false;
        AppUtils.isReceiving = true;
        AppUtils.isScanning = false;
        AppUtils.isDebug = false;
        AppUtils.putStringPref(activity, "address", "");
        // The disconnect runs after the stored address is cleared and before the login screen
        // starts.
        MyApp.getBleService().disconnect2();
        Intent intent = new Intent(activity, LoginActivity.class);
        // setFlags replaces any existing flags on the intent with this combined value.
        intent.setFlags(268468224);
        activity.startActivity(intent);
        activity.finish();
    }
}

/*
 * On a dialog button click in SetModeActivity, clears the saved vehicle id and sets UserSetting to
 * "0" in the "loginInfo" preferences, then starts QuitActivity. It also resets the static AppUtils
 * flags and the saved "address" preference, then finishes the activity.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.mellavel.myapplication2.buletooth.utils.AppUtils;

class LogoutClickListener2 implements DialogInterface.OnClickListener {
    final SetModeActivity activity;
    
    LogoutClickListener2(SetModeActivity setmodeactivity) {
        activity = setmodeactivity;
    }
    
    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        SharedPreferences sharedpreferences = activity.getSharedPreferences("loginInfo", 0);
        android.content.SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("VEHICLE_ID", "");
        editor.putString("UserSetting", "0");
        // commit writes synchronously, so the cleared values are stored before QuitActivity
        // starts.
        editor.commit();
        Intent intent = new Intent(activity, QuitActivity.class);
        // setFlags replaces any flags already on the intent with this combined value.
        intent.setFlags(268468224);
        activity.startActivity(intent);
        AppUtils.isConnected = true;
        AppUtils.isScanning = false;
        AppUtils.isWriting = false;
        AppUtils.isReceiving = true;
        AppUtils.isScanning = false;
        AppUtils.isDebug = false;
        AppUtils.putStringPref(activity, "address", "");
        activity.finish();
    }
}

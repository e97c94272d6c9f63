/*
 * On the dialog's click, clears the stored test vehicle ID and resets "UserSetting" to "0", the
 * flag SaveSettingHandler sets to "1". It then opens QuitActivity in a fresh task, resets the
 * shared AppUtils connection flags, clears the saved device address and finishes the settings
 * screen.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.mellavel.myapplication2.buletooth.utils.AppUtils;

class ResetDialogClickListener implements DialogInterface.OnClickListener {
    final UserSettingActivity activity;

    ResetDialogClickListener(UserSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SharedPreferences prefer = activity.getSharedPreferences("loginInfo", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefer.edit();
        editor.putString("VEHICLE_IDTest", "");
        editor.putString("UserSetting", "0");
        // commit() writes synchronously, so the cleared values are stored before QuitActivity
        // starts.
        editor.commit();

        Intent intent = new Intent(activity, QuitActivity.class);
        // NEW_TASK combined with CLEAR_TASK removes every existing activity in the task, leaving
        // QuitActivity alone on it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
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

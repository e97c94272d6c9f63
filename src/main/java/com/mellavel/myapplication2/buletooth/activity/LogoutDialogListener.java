/*
 * On click, blanks the saved VEHICLE_IDTest in "loginInfo" and the stored "address", disconnects
 * the BLE service, opens QuitActivity with title extra "1" and finishes the home activity.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.mellavel.myapplication2.buletooth.app.MyApp;
import com.mellavel.myapplication2.buletooth.utils.AppUtils;

class LogoutDialogListener implements android.content.DialogInterface.OnClickListener {
    final HomePageActivity activity;

    LogoutDialogListener(HomePageActivity a) {
        activity = a;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        SharedPreferences.Editor editor = activity.getSharedPreferences("loginInfo", 0).edit();
        editor.putString("VEHICLE_IDTest", "");
        AppUtils.putStringPref(activity, "address", "");
        // commit writes synchronously; the address goes through AppUtils.putStringPref, not this
        // editor, so only VEHICLE_IDTest depends on this commit.
        editor.commit();
        MyApp.getBleService().disconnect2();
        Intent intent = new Intent(activity, QuitActivity.class);
        intent.putExtra("title", "1");
        activity.startActivity(intent);
        activity.finish();
    }
}

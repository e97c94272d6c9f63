/*
 * Performs the same logout steps as LogoutDialogListener on its own thread, reaching the activity
 * through the ResetDialogListener that started it: blank the vehicle ID and address, disconnect,
 * open QuitActivity and finish, then call disconnect2 again after 300 ms.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.Intent;
import android.content.SharedPreferences;

import com.mellavel.myapplication2.buletooth.app.MyApp;
import com.mellavel.myapplication2.buletooth.utils.AppUtils;

class LogoutThread extends Thread {
    final ResetDialogListener parent;

    LogoutThread(ResetDialogListener a) {
        parent = a;
    }

    @Override
    public void run() {
        SharedPreferences.Editor editor = parent.activity.getSharedPreferences("loginInfo", 0).edit();
        editor.putString("VEHICLE_IDTest", "");
        AppUtils.putStringPref(parent.activity, "address", "");
        editor.commit();
        MyApp.getBleService().disconnect2();
        Intent intent = new Intent(parent.activity, QuitActivity.class);
        intent.putExtra("title", "1");
        parent.activity.startActivity(intent);
        // finish only asks the activity to close; this thread keeps running, so the pause and the
        // second disconnect2 still happen.
        parent.activity.finish();
        try {
            Thread.sleep(300L);
        } catch (InterruptedException interruptedexception) {
            interruptedexception.printStackTrace();
        }
        MyApp.getBleService().disconnect2();
    }
}

/*
 * Logout action for a dialog button: it starts LoginActivity, sets the stored memberId and
 * VEHICLE_ID preferences to empty strings, and finishes QuitActivity.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.mellavel.myapplication2.buletooth.utils.PreferenceHelper;

class LogoutClickListener implements DialogInterface.OnClickListener {

    final QuitActivity activity;

    LogoutClickListener(QuitActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int arg1) {
        Intent _intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(_intent);
        // The ids are cleared in the same click handler, before the login screen gets to run.
        PreferenceHelper.getInstance().putString("memberId", "");
        PreferenceHelper.getInstance().putString("VEHICLE_ID", "");
        activity.finish();
    }
}

/*
 * Dialog button listener that calls openAppSettings on the QuitActivity it was built with,
 * whichever button was pressed.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.DialogInterface;

class AppSettingsClickListener implements DialogInterface.OnClickListener {

    final QuitActivity activity;

    AppSettingsClickListener(QuitActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int arg1) {
        activity.openAppSettings();
    }
}

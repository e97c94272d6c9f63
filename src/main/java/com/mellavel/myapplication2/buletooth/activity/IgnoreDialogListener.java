/*
 * Dialog button listener whose onClick does nothing, so the button press leaves the dialog to its
 * default handling.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.DialogInterface;

class IgnoreDialogListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;
    
    IgnoreDialogListener(SettingActivity settingactivity) {
        activity = settingactivity;
    }
    
    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
    }
}

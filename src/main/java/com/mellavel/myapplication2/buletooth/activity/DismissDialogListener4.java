/*
 * Dialog button listener whose onClick takes no action, so pressing the button leaves the dialog
 * to its own default handling.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.DialogInterface;

class DismissDialogListener4 implements DialogInterface.OnClickListener {
    final SettingActivity activity;
    
    DismissDialogListener4(SettingActivity settingactivity) {
        activity = settingactivity;
    }
    
    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
    }
}

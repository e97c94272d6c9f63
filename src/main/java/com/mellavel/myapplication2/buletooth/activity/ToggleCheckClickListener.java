/*
 * Dialog button listener that flips the checked state of SettingActivity's anti-theft toggle, so
 * each click reverses whatever state the toggle had at that moment.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.DialogInterface;

class ToggleCheckClickListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;
    
    ToggleCheckClickListener(SettingActivity settingactivity) {
        activity = settingactivity;
    }
    
    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        if (activity.antiTheftToggle.isChecked())
            activity.antiTheftToggle.setChecked(false);
        else
            activity.antiTheftToggle.setChecked(true);
    }
}

/*
 * Dialog button handler that resets SettingActivity's soft and hard radio buttons from their saved
 * preferences. When a key has no stored value, it falls back to the hard button's current checked
 * state.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.DialogInterface;

import com.mellavel.myapplication2.buletooth.utils.PreferenceHelper;

class RadioRestoreListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    RadioRestoreListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.softRadioButton.setChecked(PreferenceHelper.getInstance().getBoolean("mSoftRadioButton", this.activity.hardRadioButton.isChecked()));
        this.activity.hardRadioButton.setChecked(PreferenceHelper.getInstance().getBoolean("HardRadioButton", this.activity.hardRadioButton.isChecked()));
    }
}

/*
 * Dialog button handler with the same effect as RadioRestoreListener. It sets the soft and hard
 * radio buttons from the mSoftRadioButton and HardRadioButton preferences, each defaulting to the
 * hard button's current checked state.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.DialogInterface;

import com.mellavel.myapplication2.buletooth.utils.PreferenceHelper;

class RadioRestoreListener2 implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    RadioRestoreListener2(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.softRadioButton.setChecked(PreferenceHelper.getInstance().getBoolean("mSoftRadioButton", this.activity.hardRadioButton.isChecked()));
        this.activity.hardRadioButton.setChecked(PreferenceHelper.getInstance().getBoolean("HardRadioButton", this.activity.hardRadioButton.isChecked()));
    }
}

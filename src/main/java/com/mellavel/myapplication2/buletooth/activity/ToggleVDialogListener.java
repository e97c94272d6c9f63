/*
 * Dialog button handler that flips SettingActivity's noChargeGoingToggle to the opposite state.
 * Any checked-change listener on that toggle then runs as it would for a user change.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.DialogInterface;

class ToggleVDialogListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    ToggleVDialogListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        if (this.activity.noChargeGoingToggle.isChecked()) {
            this.activity.noChargeGoingToggle.setChecked(false);
        } else {
            this.activity.noChargeGoingToggle.setChecked(true);
        }
    }
}

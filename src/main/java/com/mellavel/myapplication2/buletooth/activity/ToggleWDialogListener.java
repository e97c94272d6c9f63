/*
 * Dialog button handler that flips SettingActivity's noChargeBoostToggle to the opposite state.
 * Any checked-change listener on that toggle then runs as it would for a user change.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.DialogInterface;

class ToggleWDialogListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    ToggleWDialogListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        if (this.activity.noChargeBoostToggle.isChecked()) {
            this.activity.noChargeBoostToggle.setChecked(false);
        } else {
            this.activity.noChargeBoostToggle.setChecked(true);
        }
    }
}

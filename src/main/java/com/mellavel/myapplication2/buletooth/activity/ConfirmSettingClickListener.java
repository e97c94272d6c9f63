/*
 * Handles the confirm button of a number-picker dialog on SettingActivity. It saves the chosen
 * speed limit (type 1) or start current (any other type) to preferences, updates the matching
 * label, sends a combined setting command through the activity's sendBytes, and then closes the
 * dialog. The chosen number comes from SettingActivity.selectedValue, which
 * SpeedPickerChangeListener writes as the picker moves.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.app.AlertDialog;
import android.view.View;

import com.mellavel.myapplication2.buletooth.utils.AppUtils;
import com.mellavel.myapplication2.buletooth.utils.BluetoothCommands;
import com.mellavel.myapplication2.buletooth.utils.PreferenceHelper;
import com.mellavel.myapplication2.buletooth.view.MyNumberPicker;

class ConfirmSettingClickListener implements View.OnClickListener {
    final SettingActivity activity;
    final int value;
    final int type;
    final MyNumberPicker picker;
    final AlertDialog dialog;
    
    ConfirmSettingClickListener(SettingActivity settingactivity, int value, int type, MyNumberPicker numberPicker, AlertDialog dialog) {
        activity = settingactivity;
        this.value = value;
        this.type = type;
        picker = numberPicker;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View view) {
        byte[] command;
        // Both limits and the three mode flags are read first, so the command can carry the stored
        // value of whichever setting is not being changed; the defaults are 100 and "1".
        int maxSpeed = AppUtils.getIntPref(activity, "maxSpeed", 100);
        int maxStartElectricity = AppUtils.getIntPref(activity, "maxStartElectricity", 100);
        String noChargeBoost = AppUtils.getStringPref(activity, "noChargeBoost", "1");
        String noChargeGoing = AppUtils.getStringPref(activity, "noChargeGoing", "1");
        String rideMode = AppUtils.getStringPref(activity, "rideMode", "1");
        // Zero means no picker change was recorded, so the constructor's value is used instead;
        // e.g. with value 80 and no scroll, 80 is saved and sent.
        if (activity.selectedValue == 0)
            activity.selectedValue = value;
        if (type == 1) {
            AppUtils.putIntPref(activity, "maxSpeed", activity.selectedValue);
            PreferenceHelper.getInstance().put("speed", activity.selectedValue);
            // The label shows the picker's displayed text at its current index, not the numeric
            // value that was stored.
            activity.speedLimitView.setText(picker.getDisplayedValues()[picker.getValue()]);
            // The mode string is the three flags joined in order, e.g. "1", "1" and "1" give
            // "111".
            command = BluetoothCommands.buildMixCommand(activity.selectedValue, maxStartElectricity, (new StringBuilder()).append(noChargeBoost).append(noChargeGoing).append(rideMode).toString());
            activity.sendBytes(command);
            // Reset to zero so the next dialog falls back to its own value rather than this
            // choice.
            activity.selectedValue = 0;
            // Changing the speed limit also unchecks the anti-theft toggle.
            activity.antiTheftToggle.setChecked(false);
        } else {
            AppUtils.putIntPref(activity, "maxStartElectricity", activity.selectedValue);
            activity.startCurrentView.setText(picker.getDisplayedValues()[picker.getValue()]);
            command = BluetoothCommands.buildMixCommand(maxSpeed, activity.selectedValue, (new StringBuilder()).append(noChargeBoost).append(noChargeGoing).append(rideMode).toString());
            activity.sendBytes(command);
            activity.selectedValue = 0;
        }

        dialog.dismiss();

    }
    

}

/*
 * Turns a picker index into the number SettingActivity.selectedValue holds until
 * ConfirmSettingClickListener uses it. Type 1 maps indexes 0 to 3 to 100, 80, 60 and 38; any other
 * type maps indexes 0 to 2 to 100, 90 and 80.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.widget.NumberPicker;

class SpeedPickerChangeListener implements NumberPicker.OnValueChangeListener {
    final SettingActivity activity;
    final int type;
    
    SpeedPickerChangeListener(SettingActivity settingactivity, int type) {
        activity = settingactivity;
        this.type = type;
    }
    
    @Override
    public void onValueChange(NumberPicker p1, int p2, int p3) {
        // Only the new index p3 is read. An index outside the listed cases leaves selectedValue
        // unchanged; e.g. index 3 with a type other than 1 keeps the previous value.
        if (type ==1) {
            // Speed limit choices
            switch (p3) {
                case 0:
                    activity.selectedValue = 100;
                    break;
                case 1:
                    activity.selectedValue  = 80;
                    break;
                case 2:
                    activity.selectedValue  = 60;
                    break;
                case 3:
                    activity.selectedValue  = 38;
                    break;
            }
        } else {
            // Start current choices
            switch (p3) {
                case 0:
                    activity.selectedValue  = 100;
                    break;
                case 1:
                    activity.selectedValue  = 90;
                    break;
                case 2:
                    activity.selectedValue  = 80;
                    break;
            }
        }

    }
}

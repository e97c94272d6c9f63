package com.mellavel.myapplication2.buletooth.activity;

import android.widget.NumberPicker;

/**
 * Records the picker value so the dialog confirm listener can pick the matching preset.
 */
class PickerValueListener implements NumberPicker.OnValueChangeListener {

    final UserSettingActivity activity;

    PickerValueListener(UserSettingActivity activity) {
        this.activity = activity;
    }

    /**
     * Fires only when the value actually changes; oldVal is not needed because only the latest
     * choice counts.
     */
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // showPickerDialog sets it to the choice the picker opens on; a turn of the picker replaces it.
        activity.retryCount2 =  newVal;
        System.out.println("若取数器未改变newVal    " + newVal);
    }
}

/*
 * Applies the pending battery capacity from the list to the vehicle spec and its on-screen view,
 * then closes the popup.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.View;

class BatterySelectClickListener implements View.OnClickListener {
    final CarSettingModifyActivity activity;

    BatterySelectClickListener(CarSettingModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A null value, an empty value or the "其他" entry leaves the spec and view unchanged, and
        // the popup is dismissed in every case.
        if(this.activity.selectedBatteryCapacity != null) {
            if(!this.activity.selectedBatteryCapacity.equals("")) {
                if(!this.activity.selectedBatteryCapacity.equals("其他")) {
                    this.activity.vehicleSpec.setBattery(this.activity.selectedBatteryCapacity);
                    this.activity.motorPowerView.setText(this.activity.selectedBatteryCapacity);
                }
            }
        }

        this.activity.popupWindow.dismiss();
    }
}

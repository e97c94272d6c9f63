/*
 * Copies the pending battery choice from the activity's shared selectedBattery field into carInfo
 * and the battery label, then closes the shared popup.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.View;

class CarBatteryClickListener implements View.OnClickListener {
    final  CarSettingActivity activity;
    CarBatteryClickListener(CarSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Null, empty and the 其他 entry are skipped, which leaves carInfo untouched; the popup
        // still closes below.
        if (this.activity.selectedBattery != null && !this.activity.selectedBattery.equals("")&&!this.activity.selectedBattery.equals("其他")) {
            this.activity.carInfo.setBattery(this.activity.selectedBattery);
            this.activity.batteryView.setText(this.activity.selectedBattery);
        }
        this.activity.popupWindow.dismiss();
    }
}

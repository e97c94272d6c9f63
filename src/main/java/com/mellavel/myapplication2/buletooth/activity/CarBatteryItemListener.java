/*
 * Handles a tap on a battery list row: it records the row's battery in the activity, applies it
 * when it is a concrete value, and closes the popup.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.View;
import android.widget.AdapterView;

import com.mellavel.myapplication2.buletooth.entity.VehicleStatus;

class CarBatteryItemListener implements AdapterView.OnItemClickListener {
    final  CarSettingActivity activity;

    CarBatteryItemListener(CarSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's items must be VehicleStatus objects, or this cast throws
        // ClassCastException.
        VehicleStatus vehicleStatus = (VehicleStatus) parent.getItemAtPosition(position);
        this.activity.selectedBattery = vehicleStatus.getBattery();
        System.out.println("curCarBattery:" + this.activity.selectedBattery);
        // selectedBattery is kept even when it is skipped here, so CarBatteryClickListener reads
        // the same value and skips it too.
        if (this.activity.selectedBattery != null && !this.activity.selectedBattery.equals("")&&!this.activity.selectedBattery.equals("其他")) {
            this.activity.carInfo.setBattery(this.activity.selectedBattery);
            this.activity.batteryView.setText(this.activity.selectedBattery);
        }
        this.activity.popupWindow.dismiss();
    }
}

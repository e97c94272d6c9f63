/*
 * Handles a tap on a power list row: it records the row's power in the activity, applies it when
 * it is a concrete value, and closes the popup.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.View;
import android.widget.AdapterView;

import com.mellavel.myapplication2.buletooth.entity.VehicleStatus;

class CarPowerItemListener implements AdapterView.OnItemClickListener {
    final  CarSettingActivity activity;
    CarPowerItemListener(CarSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's items must be VehicleStatus objects, or this cast throws
        // ClassCastException.
        VehicleStatus vehicleStatus = (VehicleStatus) parent.getItemAtPosition(position);
        this.activity.selectedPower = vehicleStatus.getPower();
        System.out.println("curCarPower:" + this.activity.selectedPower);
        // selectedPower is kept even when it is skipped, so CarPowerClickListener sees the same
        // value.
        if (this.activity.selectedPower != null && !this.activity.selectedPower.equals("") && !this.activity.selectedPower.equals("其他")) {
            this.activity.carInfo.setPower(this.activity.selectedPower);
            this.activity.powerView.setText(this.activity.selectedPower);
        }
        this.activity.popupWindow.dismiss();
    }
}

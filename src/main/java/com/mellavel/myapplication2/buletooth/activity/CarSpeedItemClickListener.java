/*
 * Stores the speed value the user tapped in a CarSettingActivity list in the activity's
 * selectedSpeed field. Nothing is written to the car record here.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.View;
import android.widget.AdapterView;

import com.mellavel.myapplication2.buletooth.entity.VehicleStatus;

class CarSpeedItemClickListener implements AdapterView.OnItemClickListener {
    final CarSettingActivity activity;

    CarSpeedItemClickListener(CarSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's items must be VehicleStatus, or this cast throws.
        VehicleStatus item = (VehicleStatus)parent.getItemAtPosition(position);
        this.activity.selectedSpeed = item.getSpeed();
        System.out.println("curCarSpeed:" + this.activity.selectedSpeed);
    }
}

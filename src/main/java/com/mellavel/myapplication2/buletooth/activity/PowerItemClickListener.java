/*
 * Stores the power of the tapped list row as the activity's selected motor power. Tapping changes
 * no view; the confirm listener later applies the value.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.View;
import android.widget.AdapterView;

import com.mellavel.myapplication2.buletooth.entity.VehicleStatus;

class PowerItemClickListener implements AdapterView.OnItemClickListener {
    final CarSettingModifyActivity activity;

    PowerItemClickListener(CarSettingModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> p, View v, int pos, long id) {
        // The adapter's items must be VehicleStatus, or this cast throws ClassCastException.
        VehicleStatus item = (VehicleStatus) p.getItemAtPosition(pos);
        activity.selectedMotorPower = item.getPower();
        System.out.println("curCarPower:" + activity.selectedMotorPower);
    }
}

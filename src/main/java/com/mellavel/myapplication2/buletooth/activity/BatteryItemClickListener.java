/*
 * Records the battery capacity the user tapped in a CarSettingModifyActivity list, keeping it in
 * the activity's shared field until BatterySelectClickListener applies it on confirm.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.View;
import android.widget.AdapterView;

import com.mellavel.myapplication2.buletooth.entity.VehicleStatus;

class BatteryItemClickListener implements AdapterView.OnItemClickListener {
    final CarSettingModifyActivity activity;

    BatteryItemClickListener(CarSettingModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's items must be VehicleStatus, or this cast throws ClassCastException.
        VehicleStatus item = (VehicleStatus)parent.getItemAtPosition(position);
        this.activity.selectedBatteryCapacity = item.getBattery();
        System.out.println("curCarBattery:" + this.activity.selectedBatteryCapacity);
    }
}

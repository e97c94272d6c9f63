/*
 * Records the color the user tapped in a CarSettingModifyActivity list, keeping it in
 * selectedColor until ColorSelectClickListener applies it on confirm.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.View;
import android.widget.AdapterView;

import com.mellavel.myapplication2.buletooth.entity.VehicleStatus;

class ColorItemClickListener implements AdapterView.OnItemClickListener {
    final CarSettingModifyActivity activity;

    ColorItemClickListener(CarSettingModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's items must be VehicleStatus, or this cast throws.
        VehicleStatus item = (VehicleStatus)parent.getItemAtPosition(position);
        this.activity.selectedColor = item.getColor();
        System.out.println("curCarColor:" + this.activity.selectedColor);
    }
}

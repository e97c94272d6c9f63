/*
 * Closes the activity's shared popup without applying any pending selection.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.View;

class CarCancelClickListener implements View.OnClickListener {
    final  CarSettingActivity activity;
    CarCancelClickListener(CarSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.popupWindow.dismiss();
    }
}

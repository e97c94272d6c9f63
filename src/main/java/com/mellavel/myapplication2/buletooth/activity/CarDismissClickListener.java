/*
 * Closes the activity's shared popup; no pending selection is applied.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.View;

class CarDismissClickListener implements View.OnClickListener {
    final  CarSettingActivity activity;
    CarDismissClickListener(CarSettingActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.popupWindow.dismiss();
    }
}

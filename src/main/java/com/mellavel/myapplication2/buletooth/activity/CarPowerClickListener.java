/*
 * Copies the pending power choice from the activity's selectedPower field into carInfo and the
 * power label, then closes the popup.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.View;

class CarPowerClickListener implements View.OnClickListener {
    final  CarSettingActivity activity;
    CarPowerClickListener(CarSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Null, empty and the 其他 entry are skipped; the popup closes either way.
        if (this.activity.selectedPower != null && !this.activity.selectedPower.equals("") && !this.activity.selectedPower.equals("其他")) {
            this.activity.carInfo.setPower(this.activity.selectedPower);
            this.activity.powerView.setText(this.activity.selectedPower);
        }
        this.activity.popupWindow.dismiss();
    }
}

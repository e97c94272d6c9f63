/*
 * Copies the pending speed choice from the activity's selectedSpeed field into carInfo and the
 * speed label, then closes the popup.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.View;

class CarOptionClickListener implements View.OnClickListener {
    final  CarSettingActivity activity;
    CarOptionClickListener(CarSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Null, empty and the 其他 entry are skipped; the popup closes either way.
        if (this.activity.selectedSpeed != null && !this.activity.selectedSpeed.equals("") && !this.activity.selectedSpeed.equals("其他")) {
            this.activity.carInfo.setSpeed(this.activity.selectedSpeed);
            this.activity.speedView.setText(this.activity.selectedSpeed);
        }
        this.activity.popupWindow.dismiss();
    }
}

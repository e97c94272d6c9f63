/*
 * Applies the motor power picked from the list when confirm is tapped, then closes the popup.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.View;

class CarSettingPowerConfirmListener implements View.OnClickListener {
    final CarSettingModifyActivity activity;

    CarSettingPowerConfirmListener(CarSettingModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Null, empty and "其他" choices are skipped, so the spec and the label keep their old
        // values, but the popup is still dismissed below.
        if (activity.selectedMotorPower != null && !activity.selectedMotorPower.equals("") && !activity.selectedMotorPower.equals("其他")) {
            activity.vehicleSpec.setPower(activity.selectedMotorPower);
            // The chosen power text is shown in purchaseDateView.
            activity.purchaseDateView.setText(activity.selectedMotorPower);
        }
        activity.popupWindow.dismiss();
    }
}

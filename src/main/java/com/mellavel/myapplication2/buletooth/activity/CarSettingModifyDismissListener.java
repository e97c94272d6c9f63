/*
 * Dismisses the car-setting activity's popup when its control is tapped, then restores full window
 * opacity by setting alpha to 1.0.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.View;
import android.view.WindowManager;

class CarSettingModifyDismissListener implements View.OnClickListener {
    final CarSettingModifyActivity activity;

    CarSettingModifyDismissListener(CarSettingModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
        // The returned attributes are edited and then written back; without the setAttributes call
        // the alpha change would not apply.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1.0f;
        activity.getWindow().setAttributes(lp);
    }
}

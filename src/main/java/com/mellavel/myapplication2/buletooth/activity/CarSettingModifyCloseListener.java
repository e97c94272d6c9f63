/*
 * Closes the car-setting screen's popup on tap and sets the window alpha back to 1.0, so the
 * screen is fully opaque again.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.View;
import android.view.WindowManager;

class CarSettingModifyCloseListener implements View.OnClickListener {
    final CarSettingModifyActivity activity;

    CarSettingModifyCloseListener(CarSettingModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
        // Alpha 1.0 means no transparency, and the edited attributes apply only once they are
        // handed to setAttributes.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1.0f;
        activity.getWindow().setAttributes(lp);
    }
}

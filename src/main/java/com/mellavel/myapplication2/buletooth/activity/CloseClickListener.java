/*
 * Closes the car-setting popup from its close control and returns the activity window to full
 * opacity.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.View;
import android.view.WindowManager;

class CloseClickListener implements View.OnClickListener {
    final CarSettingActivity activity;

    CloseClickListener(CarSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();

        //弹出框消失时恢复完全不透明
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Changing the fetched params has no effect until they are passed back with setAttributes.
        lp.alpha = 1f;
        activity.getWindow().setAttributes(lp);
    }
}

/*
 * Closes CarSettingActivity's popup window on a click and sets the activity window back to full
 * opacity.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.View;
import android.view.WindowManager;

class DismissPopupClickListener implements View.OnClickListener {
    final CarSettingActivity activity;

    DismissPopupClickListener(CarSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.popupWindow.dismiss();
        // Restore the window's full opacity once the popup is gone
        WindowManager.LayoutParams params = this.activity.getWindow().getAttributes();
        params.alpha = 1.0F;
        // The new alpha takes effect on the window only once setAttributes is called.
        this.activity.getWindow().setAttributes(params);
    }
}

/*
 * Runs when CarSettingModifyActivity's popup is dismissed. It calls dismiss on the popup once more
 * and sets the activity window back to full opacity.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.WindowManager;
import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final CarSettingModifyActivity activity;

    PopupDismissListener(CarSettingModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        this.activity.popupWindow.dismiss();
        // Restore the window's full opacity once the popup is gone
        WindowManager.LayoutParams params = this.activity.getWindow().getAttributes();
        params.alpha = 1.0F;
        // The new alpha takes effect on the window only once setAttributes is called.
        this.activity.getWindow().setAttributes(params);
    }
}

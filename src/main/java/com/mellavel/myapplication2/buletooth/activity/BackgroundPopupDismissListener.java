/*
 * Runs whenever the background screen's popup closes. It clears the isSaving flag, dismisses the
 * popup and restores window alpha to 1.0.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.WindowManager;
import android.widget.PopupWindow;

class BackgroundPopupDismissListener implements PopupWindow.OnDismissListener {
    final ChangeBackgroundActivity activity;

    BackgroundPopupDismissListener(ChangeBackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        // Reset first, so isSaving does not stay set however the popup was closed.
        this.activity.isSaving = false;
        this.activity.popupWindow.dismiss();
        WindowManager.LayoutParams lp = this.activity.getWindow().getAttributes();
        lp.alpha = 1.0f;
        this.activity.getWindow().setAttributes(lp);
    }
}

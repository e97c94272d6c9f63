/*
 * Whenever the StartActivity popup is dismissed, by any means, this listener resets the window
 * alpha to 1 so the dimming applied while the popup was shown does not remain.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.WindowManager;
import android.widget.PopupWindow;

class PopupDismissListener4 implements PopupWindow.OnDismissListener {
    final StartActivity activity;

    PopupDismissListener4(StartActivity activity) {
        this.activity = activity;
    }

    public void onDismiss() {
        activity.popupWindow.dismiss();
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 1f;
        activity.getWindow().setAttributes(params);
    }
}

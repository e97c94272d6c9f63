/*
 * Dismiss listener for the QuitActivity more-options popup that resets the window alpha to 1 once
 * the popup closes, as DimResetClickListener also does.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.WindowManager;
import android.widget.PopupWindow;

class PopupDismissListener3 implements PopupWindow.OnDismissListener {

    final QuitActivity activity;

    PopupDismissListener3(QuitActivity activity) {
        this.activity = activity;
    }

    public void onDismiss() {
        activity.morePopup.dismiss();
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        layoutParams.alpha = 1;
        activity.getWindow().setAttributes(layoutParams);
    }
}

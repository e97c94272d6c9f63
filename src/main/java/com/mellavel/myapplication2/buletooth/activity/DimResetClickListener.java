/*
 * Click listener that closes the QuitActivity more-options popup and sets the window alpha back to
 * 1, restoring full window opacity.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.View;
import android.view.WindowManager;

class DimResetClickListener implements View.OnClickListener {

    final QuitActivity activity;

    DimResetClickListener(QuitActivity activity) {
        this.activity = activity;
    }

    public void onClick(View paramView) {
        activity.morePopup.dismiss();
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        layoutParams.alpha = 1;
        activity.getWindow().setAttributes(layoutParams);
    }
}

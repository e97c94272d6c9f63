/*
 * Click handler that dismisses the activity's popupWindow and restores full window opacity. It
 * then stores 0 under "mPopupWindow" in the preferences.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.View;
import android.view.WindowManager;

import com.mellavel.myapplication2.buletooth.utils.PreferenceHelper;

/**
 * Closes the one-time popup, undims the window and records that the popup was seen.
 */
class PopupCancelClickListener implements View.OnClickListener {
    final HomePageActivity activity;

    PopupCancelClickListener(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // An alpha of 1.0 is fully opaque, which undoes any dimming of the window.
        lp.alpha = 1.0F;
        activity.getWindow().setAttributes(lp);
        PreferenceHelper.getInstance().putInt("mPopupWindow", 0);
    }
}

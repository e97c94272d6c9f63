/*
 * Closes the background screen's popup on tap and puts the window alpha back to 1.0, so the screen
 * is drawn fully opaque again.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.View;
import android.view.WindowManager;

class BackgroundDismissListener implements View.OnClickListener {
    final ChangeBackgroundActivity activity;

    BackgroundDismissListener(ChangeBackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
        // Changing the returned attributes does nothing by itself; they take effect only when
        // passed back through setAttributes.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1.0f;
        activity.getWindow().setAttributes(lp);
    }
}

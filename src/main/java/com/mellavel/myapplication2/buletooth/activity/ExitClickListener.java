/*
 * Closes the StartActivity popup, restores the window alpha to fully opaque so no dimming is left
 * behind, and then finishes the activity.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.View;
import android.view.WindowManager;

class ExitClickListener implements View.OnClickListener {
    final StartActivity activity;

    ExitClickListener(StartActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.popupWindow.dismiss();
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 1f;
        activity.getWindow().setAttributes(params);
        activity.finish();
    }
}

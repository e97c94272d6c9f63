/*
 * Closes CarSettingActivity's popup window on a click and leaves the window's alpha untouched,
 * unlike DismissPopupClickListener.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final CarSettingActivity activity;

    DismissClickListener(CarSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.popupWindow.dismiss();
    }
}

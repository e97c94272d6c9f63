/*
 * Closes CarSettingModifyActivity's popup window on a click, without touching the window's alpha.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.View;

class ModifyDismissClickListener implements View.OnClickListener {
    final CarSettingModifyActivity activity;

    ModifyDismissClickListener(CarSettingModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.popupWindow.dismiss();
    }
}

/*
 * Runs whenever the car-setting popup is dismissed, by any route. It resets the window alpha to 1
 * so the activity is fully opaque again.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.WindowManager;
import android.widget.PopupWindow;

class PopupDismissListener5 implements PopupWindow.OnDismissListener {

    final CarSettingActivity activity;

    PopupDismissListener5(CarSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.popupWindow.dismiss();
        //弹出框消失时恢复完全不透明
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1f;
        activity.getWindow().setAttributes(lp);
    }
}

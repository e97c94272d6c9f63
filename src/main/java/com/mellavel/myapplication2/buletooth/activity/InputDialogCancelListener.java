/*
 * Cancel handler for the frame-number input dialog. It ignores both views and dismisses the
 * car-setting activity's popup, which it reaches through the listener that built it.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.View;

import com.mellavel.myapplication2.buletooth.utils.ViewPairListener;

class InputDialogCancelListener implements ViewPairListener {
    final CarSettingModifyInputClickListener parent;

    InputDialogCancelListener(CarSettingModifyInputClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onViewPair(View firstView, View secondView) {
        this.parent.activity.popupWindow.dismiss();
    }
}

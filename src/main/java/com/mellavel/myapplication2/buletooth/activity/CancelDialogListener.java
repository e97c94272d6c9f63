/*
 * Negative-button callback for a CarSettingActivity dialog that does nothing when pressed; it
 * holds the activity but never reads it.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.View;

import com.mellavel.myapplication2.buletooth.utils.ViewPairListener;

class CancelDialogListener implements ViewPairListener {
    final CarSettingActivity activity;

    CancelDialogListener(CarSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewPair(View view, View contentView) {
    }
}

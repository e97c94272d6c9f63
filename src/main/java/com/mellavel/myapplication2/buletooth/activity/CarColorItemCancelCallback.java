/*
 * Negative-button callback for the free-text sheet opened from the color list; its empty body
 * leaves carInfo and colorView unchanged.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.View;

import com.mellavel.myapplication2.buletooth.utils.ViewPairListener;

class CarColorItemCancelCallback implements ViewPairListener {
    final CarColorItemListener parent;

    CarColorItemCancelCallback(CarColorItemListener listener) {
        this.parent = listener;
    }

    @Override
    public void onViewPair(View dialog, View view) {

    }
}

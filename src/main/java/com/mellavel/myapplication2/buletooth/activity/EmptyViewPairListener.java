/*
 * Negative-button handler for the custom model-input sheet. It does nothing, so cancelling leaves
 * the car info and the model label unchanged.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.View;

import com.mellavel.myapplication2.buletooth.utils.ViewPairListener;

class EmptyViewPairListener implements ViewPairListener {
    final ModelItemClickListener listener;

    EmptyViewPairListener(ModelItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onViewPair(View rootView, View popupView) {

    }
}

/*
 * Cancel callback for the free-text color dialog; it changes nothing, so the color shown before
 * the dialog stays in place.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.View;

import com.mellavel.myapplication2.buletooth.utils.ViewPairListener;

class ColorOtherCancelListener implements ViewPairListener {
    final ColorSelectClickListener owner;

    ColorOtherCancelListener(ColorSelectClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onViewPair(View view, View contentView) {
    }
}

/*
 * Cancel callback for the hand-typed model dialog; it changes nothing, so the model shown before
 * stays in place.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.View;

import com.mellavel.myapplication2.buletooth.utils.ViewPairListener;

class OtherOptionCancelListener implements ViewPairListener {
    final OptionSelectClickListener owner;

    OtherOptionCancelListener(OptionSelectClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onViewPair(View view, View contentView) {
    }
}

/*
 * View-pair callback whose handler is empty. A dialog button given this listener performs no
 * action of its own when pressed.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.View;

import com.mellavel.myapplication2.buletooth.utils.ViewPairListener;

class ContactsNoopViewListener implements ViewPairListener {
    final ContactsActivity activity;

    ContactsNoopViewListener(ContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewPair(View firstView, View secondView) {
    }
}

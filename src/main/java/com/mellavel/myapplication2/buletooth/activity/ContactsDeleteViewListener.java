/*
 * Dialog button callback bound to one contact row. It ignores both views it receives and asks the
 * contacts screen to update the nickname at the stored position.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.View;

import com.mellavel.myapplication2.buletooth.utils.ViewPairListener;

class ContactsDeleteViewListener implements ViewPairListener {
    final ContactsActivity activity;
    final int position;

    ContactsDeleteViewListener(ContactsActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onViewPair(View customViewFirst, View secondCustomView) {
        this.activity.updateNickname(this.position);
    }
}

/*
 * Finishes the contact-us activity when its back control is tapped, returning to the screen
 * beneath it.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.View;

class ContactUsBackClickListener implements View.OnClickListener {
    final ContactUsActivity activity;

    ContactUsBackClickListener(ContactUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

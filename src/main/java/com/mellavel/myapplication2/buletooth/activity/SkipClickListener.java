/*
 * Moves StartActivity on when navigationEnabled allows, and cancels the countdown. sessionHelper
 * must already exist; LogoDisplayRunnable creates it when it shows a logo.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.View;

class SkipClickListener implements View.OnClickListener {
    final StartActivity activity;

    SkipClickListener(StartActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if (activity.navigationEnabled)
            activity.navigateNext();
        activity.sessionHelper.cancel();
    }
}

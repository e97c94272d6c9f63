/*
 * Finishes the background-change activity it was given when the back control is tapped, closing
 * that screen.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.View;

class BackgroundBackClickListener implements View.OnClickListener {
    final ChangeBackgroundActivity activity;

    BackgroundBackClickListener(ChangeBackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

/*
 * Closes the capture activity by calling finish on it whenever the bound view is clicked; the view
 * is ignored.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.View;

class MipcaCloseClickListener implements View.OnClickListener {
    final MipcaActivityCapture activity;

    MipcaCloseClickListener(MipcaActivityCapture activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

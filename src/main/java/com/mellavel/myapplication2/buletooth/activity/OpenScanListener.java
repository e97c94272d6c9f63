/*
 * Starts the capture screen on tap and waits for its result with request code 1. With CLEAR_TOP,
 * an existing capture screen in the task is reused and the screens above it are closed.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.Intent;
import android.view.View;

class OpenScanListener implements View.OnClickListener {
    final CarSettingModifyActivity activity;

    OpenScanListener(CarSettingModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent2 = new Intent();
        intent2.setClass(activity, MipcaActivityCapture.class);
        intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(intent2, 1);
    }
}

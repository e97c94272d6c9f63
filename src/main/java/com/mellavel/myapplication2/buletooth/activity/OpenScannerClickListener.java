/*
 * Starts MipcaActivityCapture for a result with request code 1 and closes the popup. The activity
 * receives the scan result under that code.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.Intent;
import android.view.View;

class OpenScannerClickListener implements View.OnClickListener {
    final CarSettingActivity activity;

    OpenScannerClickListener(CarSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this.activity, MipcaActivityCapture.class);
        intent.setFlags(67108864);
        this.activity.startActivityForResult(intent, 1);
        // The popup is closed after the launch, so the choice sheet is gone when the user returns.
        this.activity.popupWindow.dismiss();
    }
}

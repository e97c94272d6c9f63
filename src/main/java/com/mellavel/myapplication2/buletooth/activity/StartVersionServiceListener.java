/*
 * Dialog button for BaseActivity that starts VersionService, using the activity's application
 * context in the intent, and then dismisses the dialog that was clicked.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.mellavel.myapplication2.buletooth.service.VersionService;

class StartVersionServiceListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    StartVersionServiceListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        Intent startIntent = new Intent(this.activity.appContext, VersionService.class);
        this.activity.startService(startIntent);
        arg0.dismiss();
    }
}

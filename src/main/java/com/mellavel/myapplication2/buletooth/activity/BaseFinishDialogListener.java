/*
 * Closes the BaseActivity it was built with as soon as any dialog button wired to this handler is
 * clicked.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.DialogInterface;

class BaseFinishDialogListener implements android.content.DialogInterface.OnClickListener {
    final BaseActivity activity;

    BaseFinishDialogListener(BaseActivity a) {
        activity = a;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        activity.finish();
    }
}

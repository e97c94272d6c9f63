/*
 * Gives a QuitActivity dialog a button handler with an empty body, so pressing the button changes
 * no activity state.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.DialogInterface;

class QuitDialogClickListener implements DialogInterface.OnClickListener {
    final QuitActivity activity;

    QuitDialogClickListener(QuitActivity quitActivity) {
        activity = quitActivity;
    }

    // Only dismisses the dialog; no further action
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}

/*
 * Dialog click handler with an empty onClick, so clicking runs no app code, and the held
 * HomePageActivity is never used.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.DialogInterface;

class DismissDialogListener implements android.content.DialogInterface.OnClickListener {
    final HomePageActivity activity;

    DismissDialogListener(HomePageActivity a) {
        activity = a;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
    }
}

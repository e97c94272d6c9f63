/*
 * Dialog click handler whose onClick is empty, so a click runs no app code; the stored
 * HomePageActivity is never read.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.DialogInterface;

class CancelDialogListener2 implements android.content.DialogInterface.OnClickListener {
    final HomePageActivity activity;

    CancelDialogListener2(HomePageActivity a) {
        activity = a;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
    }
}

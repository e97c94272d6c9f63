/*
 * Negative-button handler for the update dialog built by UpdateHandler: it closes the dialog and
 * sets the static AppUtils.isFirstRun flag to false.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.DialogInterface;

import com.mellavel.myapplication2.buletooth.utils.AppUtils;

class DismissDialogListener2 implements android.content.DialogInterface.OnClickListener
{

    DismissDialogListener2(UpdateHandler updateHandler) {listener =updateHandler;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
        AppUtils.isFirstRun = false;
    }

    final UpdateHandler listener;
}

/*
 * Cancel handler for the set-owner prompt. Its empty body lets the dialog close without changing
 * anything.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.DialogInterface;

class SetOwnerCancelListener implements DialogInterface.OnClickListener {
    final SetOwnerPromptClickListener parent;

    SetOwnerCancelListener(SetOwnerPromptClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}

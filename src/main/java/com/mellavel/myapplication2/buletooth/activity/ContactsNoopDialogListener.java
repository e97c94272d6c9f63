/*
 * Dialog button listener with an empty body, so the button runs no code of its own and the dialog
 * simply closes.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.DialogInterface;

class ContactsNoopDialogListener implements DialogInterface.OnClickListener {
    final ContactsActivity activity;

    ContactsNoopDialogListener(ContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}

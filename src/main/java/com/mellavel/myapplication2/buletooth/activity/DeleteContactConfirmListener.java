/*
 * Dialog button handler that asks the contacts screen to delete the contact at the row position
 * captured when the dialog was built.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.DialogInterface;

class DeleteContactConfirmListener implements DialogInterface.OnClickListener {
    final ContactsActivity activity;
    final int position;

    DeleteContactConfirmListener(ContactsActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.deleteContact(this.position);
    }
}

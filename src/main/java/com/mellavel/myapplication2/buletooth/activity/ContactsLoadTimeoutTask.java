/*
 * Timer task that cancels the contacts screen's loading dialog, so the dialog closes when the
 * timer fires even if no reply has arrived.
 */
package com.mellavel.myapplication2.buletooth.activity;

import java.util.TimerTask;

class ContactsLoadTimeoutTask extends TimerTask {
    final ContactsActivity activity;

    ContactsLoadTimeoutTask(ContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadingDialog.cancel();
    }
}

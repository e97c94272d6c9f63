/*
 * Cancels the contact-us screen's loading dialog when the timer fires, running on the Timer's
 * thread.
 */
package com.mellavel.myapplication2.buletooth.activity;

import java.util.TimerTask;

class ContactUsTimeoutTask extends TimerTask {
    final ContactUsActivity activity;

    ContactUsTimeoutTask(ContactUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadingDialog.cancel();
    }
}

package com.mellavel.myapplication2.buletooth.activity;

class ContactsRefreshTask implements Runnable {
    final ContactsActivity activity;

    ContactsRefreshTask(ContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Only ends the pull-refresh/load-more and reloads the members; it saves no refresh time,
        // unlike the timestamp task.
        activity.finishRefresh();
    }
}

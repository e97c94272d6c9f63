/*
 * Records the current time as the list's last refresh time, then ends the pull-refresh through the
 * activity.
 */
package com.mellavel.myapplication2.buletooth.activity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.mellavel.myapplication2.buletooth.pulltorefreshswipemenulistview.library.RefreshTime;

class ContactsTimeStampTask implements Runnable {
    final ContactsActivity activity;

    ContactsTimeStampTask(ContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The pattern has no year, so only month, day, hour and minute are saved, in the device's
        // default locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "MM-dd HH:mm", Locale.getDefault());
        RefreshTime.setRefreshTime(activity.getApplicationContext(),
                simpleDateFormat.format(new Date()));
        // The refresh time is stored before refreshing ends.
        activity.finishRefresh();
    }
}

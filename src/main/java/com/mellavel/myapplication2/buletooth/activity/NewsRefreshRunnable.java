/*
 * Runs one pull-to-refresh pass. It records the current time in RefreshTime as month-day
 * hour:minute in the default locale, loads more pushes and then tells the activity that the
 * refresh is done.
 */
package com.mellavel.myapplication2.buletooth.activity;

import com.mellavel.myapplication2.buletooth.pulltorefreshswipemenulistview.library.RefreshTime;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class NewsRefreshRunnable implements Runnable {
    final NewsActivity activity;

    NewsRefreshRunnable(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        RefreshTime.setRefreshTime(activity.getApplicationContext(), sdf.format(new Date()));
        activity.loadMorePushes();
        // This runs after loadMorePushes so the list is told the refresh is done only once loading
        // has been started.
        activity.onListRefreshDone();
    }
}

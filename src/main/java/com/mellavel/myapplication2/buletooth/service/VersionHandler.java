/*
 * Checks HomePageActivity.activityCount once for each message from MessageThread. Above 99 it
 * cancels notification 0 and stops the service. Otherwise it shows the count when it has risen
 * past lastVersion and starts a new MessageThread to repeat the check a second later.
 */
package com.mellavel.myapplication2.buletooth.service;

import android.os.Handler;
import android.os.Message;

import com.mellavel.myapplication2.buletooth.activity.HomePageActivity;

class VersionHandler extends Handler {

    final VersionService service;

    VersionHandler(VersionService versionService) {
        this.service = versionService;
    }

    public void handleMessage(Message msg) {
        if (HomePageActivity.activityCount > 99) {
            service.notificationManager.cancel(0);
            service.stopSelf();
        } else {
            if (HomePageActivity.activityCount > service.lastVersion) {
                service.showVersion(HomePageActivity.activityCount);
            }
            // The thread posts the next message a second later, so the notification follows the download.
            new MessageThread(this).start();
            // Updated after each check, so showVersion runs only when the count went up, e.g. 40
            // and then 40 again shows nothing the second time.
            service.lastVersion = HomePageActivity.activityCount;
        }
    }
}

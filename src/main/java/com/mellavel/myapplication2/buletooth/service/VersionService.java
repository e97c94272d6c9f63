/*
 * Acts only on the first start command; after that, running makes later commands leave the state
 * alone. The first start posts notification 0 at 0% and sends one message to the handler.
 * showVersion rebuilds the whole notification on every call. On API 26 and up it first creates the
 * low-importance download channel, which must exist before a notification can be posted there.
 * START_NOT_STICKY means the system does not restart the service after killing it.
 */
package com.mellavel.myapplication2.buletooth.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

/**
 * Shows the progress of the app download running in the background as notification 0. The
 * VersionHandler polls the download percentage and stops the service once it passes 99.
 */
public class VersionService extends Service {
    /**
     * Set on the first onStartCommand; while it is true, later start commands are ignored.
     */
    boolean running;
    Handler handler;
    NotificationManager notificationManager;
    int lastVersion;

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        handler = new VersionHandler(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!running) {
            running = true;
            lastVersion = 0;
            showVersion(0);
            handler.sendMessage(handler.obtainMessage());
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Posts or updates notification 0 with the download percentage.
     */
    void showVersion(int percent) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            // Creating a channel that already exists only updates it, so repeating this on every
            // update is allowed.
            notificationManager.createNotificationChannel(new NotificationChannel("download", "下载",
                    NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, "download");
        } else {
            builder = new Notification.Builder(this);
        }
        builder.setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle("正在下载新版本")
                .setContentText(percent + "%")
                .setProgress(100, percent, false)
                .setOngoing(true);
        // The fixed ID 0 makes each call replace the previous notification instead of adding
        // another.
        notificationManager.notify(0, builder.build());
    }
}

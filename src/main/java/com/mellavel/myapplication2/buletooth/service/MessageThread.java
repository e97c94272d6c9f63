/*
 * Waits one second on its own thread, then clears the service's running flag and posts an empty
 * message to its handler, which drives VersionHandler's once-a-second check. An interrupt ends it
 * without posting.
 */
package com.mellavel.myapplication2.buletooth.service;

import android.os.Message;

class MessageThread extends Thread {
    final VersionHandler handler;

    MessageThread(VersionHandler versionHandler) {
        this.handler = versionHandler;
    }

    public void run() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            return;
        }
        handler.service.running = false;
        Message msg = handler.service.handler.obtainMessage();
        handler.service.handler.sendMessage(msg);
    }
}

/*
 * Handler for MyApp that turns message codes into state changes and worker threads. After any
 * message, it also starts a reset of the vibrate flag.
 */
package com.mellavel.myapplication2.buletooth.app;

import android.os.Handler;
import android.os.Message;

class MainHandler extends Handler {

    final MyApp app;

    MainHandler(MyApp app) {
        this.app = app;
    }

    @Override
    public void handleMessage(Message message) {
        // Code 10 marks the app ready and cancels its timer. Code 12 starts a delayed send. Any
        // other code goes straight to the reset below.
        switch (message.what) {
            case 10: {
                MyApp.ready = true;
                app.cancelTimer();
                break;
            }

            case 12: {
                new SendDelayedThread(this).start();
                break;
            }
        }
        // Runs for every message, whatever its code, alongside any SendDelayedThread just started
        // for the same message.
        new ResetDelayThread(this).start();
    }

}

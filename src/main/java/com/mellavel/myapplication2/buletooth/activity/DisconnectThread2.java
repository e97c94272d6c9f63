/*
 * Runs disconnect2 on its own thread and prints any exception, including one from a null service,
 * instead of letting it end the thread uncaught.
 */
package com.mellavel.myapplication2.buletooth.activity;

import com.mellavel.myapplication2.buletooth.app.MyApp;

class DisconnectThread2 extends Thread {
    final QuitActivity activity;

    DisconnectThread2(QuitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            MyApp.getBleService().disconnect2();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Disconnects the BLE service on a background thread only when the constructor's status string is
 * exactly "disconnected"; any other value, null included, makes run do nothing.
 */
package com.mellavel.myapplication2.buletooth.activity;

import com.mellavel.myapplication2.buletooth.app.MyApp;

class QuitDisconnectThread extends Thread {
    final QuitActivity activity;

    final String status;

    QuitDisconnectThread(QuitActivity quitActivity, String s) {
        activity = quitActivity;
        status = s;
    }

    public void run() {
        if ("disconnected".equals(status))
            MyApp.getBleService().disconnect2();
    }
}

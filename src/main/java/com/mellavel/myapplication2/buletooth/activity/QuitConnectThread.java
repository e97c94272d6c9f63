/*
 * Runs the BLE service's connect2 call for one device address on its own thread, keeping it off
 * the caller's thread.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.util.Log;

import com.mellavel.myapplication2.buletooth.app.MyApp;

class QuitConnectThread extends Thread {
    final QuitActivity activity;

    final String address;

    QuitConnectThread(QuitActivity quitActivity, String s) {
        activity = quitActivity;
        address = s;
    }

    public void run() {
        MyApp.getBleService().connect2(address);
        // The log line is written as soon as connect2 returns; its result is not checked.
        Log.e("QuitActivity", "\u8FDE\u63A5\u6210\u529F");
    }
}

/*
 * Calls disconnect2 on the app's BLE service from a background thread, printing and swallowing any
 * exception, including the one raised if getBleService returns null.
 */
package com.mellavel.myapplication2.buletooth.activity;

import com.mellavel.myapplication2.buletooth.app.MyApp;

class DisconnectSafeThread extends Thread {
    final HomePageActivity activity;

    DisconnectSafeThread(HomePageActivity a) {
        activity = a;
    }

    @Override
    public void run() {
        try {
            MyApp.getBleService().disconnect2();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}

/*
 * Background thread that calls disconnect2 on the BLE service only when its status string equals
 * "disconnected"; any other value, null included, does nothing.
 */
package com.mellavel.myapplication2.buletooth.activity;

import com.mellavel.myapplication2.buletooth.app.MyApp;

class DisconnectThread extends Thread {
    final HomePageActivity activity;
    final String status;

    DisconnectThread(HomePageActivity a, String s) {
        activity = a;
        status = s;
    }

    @Override
    public void run() {
        if ("disconnected".equals(status)) {
            MyApp.getBleService().disconnect2();
        }
    }
}

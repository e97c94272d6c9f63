/*
 * Background thread that passes its stored string to the BLE service's connect2; the activity
 * reference is kept but never read.
 */
package com.mellavel.myapplication2.buletooth.activity;

import com.mellavel.myapplication2.buletooth.app.MyApp;

class SendCommandThread extends Thread {
    final HomePageActivity activity;
    final String text;

    SendCommandThread(HomePageActivity a, String s) {
        activity = a;
        text = s;
    }

    @Override
    public void run() {
        MyApp.getBleService().connect2(text);
    }
}

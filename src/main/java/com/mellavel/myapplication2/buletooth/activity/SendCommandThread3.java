/*
 * Hands the command string to the BLE service's connect2 on a background thread, so the call is
 * not made on the UI thread.
 */
package com.mellavel.myapplication2.buletooth.activity;

import com.mellavel.myapplication2.buletooth.app.MyApp;

class SendCommandThread3 extends Thread {
    final UserSettingActivity activity;
    final String command;

    SendCommandThread3(UserSettingActivity activity, String command) {
        this.activity = activity;
        this.command = command;
    }

    public void run() {
        MyApp.getBleService().connect2(command);
    }
}

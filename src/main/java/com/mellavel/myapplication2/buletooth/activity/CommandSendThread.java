/*
 * Runs the shared BLE service's connect2 with the given command string on a background thread, so
 * the call stays off the UI thread.
 */
package com.mellavel.myapplication2.buletooth.activity;

import com.mellavel.myapplication2.buletooth.app.MyApp;

class CommandSendThread extends Thread {
    final SettingActivity activity;
    final String cmd;

    CommandSendThread(SettingActivity activity, String str) {
        this.activity = activity;
        this.cmd = str;
    }

    @Override
    public void run() {
        MyApp.getBleService().connect2(this.cmd);
    }
}

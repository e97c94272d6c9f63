/*
 * Asks the app's BLE service to disconnect on a background thread, but only when the action string
 * is exactly "disconnected". The constant-first equals also makes a null action a no-op.
 */
package com.mellavel.myapplication2.buletooth.activity;

import com.mellavel.myapplication2.buletooth.app.MyApp;

class DisconnectThread4 extends Thread {
    final UserSettingActivity activity;
    final String action;

    DisconnectThread4(UserSettingActivity activity, String action) {
        this.activity = activity;
        this.action = action;
    }

    public void run() {
        if ("disconnected".equals(action)) {
            MyApp.getBleService().disconnect2();
        }
    }
}

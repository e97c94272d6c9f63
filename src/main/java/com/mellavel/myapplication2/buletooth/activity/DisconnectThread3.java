/*
 * Background thread that calls the BLE service's disconnect2 only when the given state is exactly
 * "disconnected". Any other value, null included, does nothing.
 */
package com.mellavel.myapplication2.buletooth.activity;

import com.mellavel.myapplication2.buletooth.app.MyApp;

class DisconnectThread3 extends Thread {
    final SettingActivity activity;
    final String state;

    DisconnectThread3(SettingActivity activity, String str) {
        this.activity = activity;
        this.state = str;
    }

    @Override
    public void run() {
        if ("disconnected".equals(this.state)) {
            MyApp.getBleService().disconnect2();
        }
    }
}

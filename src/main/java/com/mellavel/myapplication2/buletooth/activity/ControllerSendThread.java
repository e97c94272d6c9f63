/*
 * Sends SELECT_MODE_1 through the app's BLE service five times, 50 ms apart, so the burst takes
 * about 250 ms on this background thread rather than on the UI thread.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.os.SystemClock;

import com.mellavel.myapplication2.buletooth.app.MyApp;
import com.mellavel.myapplication2.buletooth.utils.BluetoothCommands;

class ControllerSendThread extends Thread {
    final UserSettingActivity activity;

    ControllerSendThread(UserSettingActivity activity) {
        this.activity = activity;
    }

    public void run() {
        for (int i = 0; i < 5; i++) {
            MyApp.getBleService().sendMessage2(BluetoothCommands.SELECT_MODE_1, true);
            SystemClock.sleep(50);
        }
    }
}

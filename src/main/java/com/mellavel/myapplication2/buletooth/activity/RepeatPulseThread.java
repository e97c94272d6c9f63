/*
 * Sends SELECT_MODE_1 through the BLE service's sendMessage2 five times on a background thread,
 * sleeping 50 ms after each, so one burst lasts at least 250 ms.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.os.SystemClock;

import com.mellavel.myapplication2.buletooth.app.MyApp;
import com.mellavel.myapplication2.buletooth.utils.BluetoothCommands;

class RepeatPulseThread extends Thread {
    final SettingActivity activity;

    RepeatPulseThread(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int i = 0;
        while (i < 5) {
            MyApp.getBleService().sendMessage2(BluetoothCommands.SELECT_MODE_1, true);
            SystemClock.sleep(50);
            i++;
        }
    }
}

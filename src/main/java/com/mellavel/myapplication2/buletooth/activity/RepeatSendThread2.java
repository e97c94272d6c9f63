/*
 * Builds a channel command from the given integer and sends it through the BLE service five times,
 * 50 ms apart, about 250 ms in total, off the UI thread.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.os.SystemClock;

import com.mellavel.myapplication2.buletooth.app.MyApp;
import com.mellavel.myapplication2.buletooth.utils.BluetoothCommands;

class RepeatSendThread2 extends Thread {
    final UserSettingActivity activity;
    final int command;

    RepeatSendThread2(UserSettingActivity activity, int command) {
        this.activity = activity;
        this.command = command;
    }

    public void run() {
        for (int i = 0; i < 5; i++) {
            MyApp.getBleService().sendMessage2(BluetoothCommands.buildChannelCommand(command), true);
            SystemClock.sleep(50);
        }
    }
}

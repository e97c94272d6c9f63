/*
 * Builds a channel command from the given int and sends it five times through the BLE service's
 * sendMessage2, sleeping 50 ms after each. For example, a state of 3 gives five identical sends
 * over at least 250 ms.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.os.SystemClock;

import com.mellavel.myapplication2.buletooth.app.MyApp;
import com.mellavel.myapplication2.buletooth.utils.BluetoothCommands;

class RepeatSendThread extends Thread {
    final SettingActivity activity;
    final int state;

    RepeatSendThread(SettingActivity activity, int i) {
        this.activity = activity;
        this.state = i;
    }

    @Override
    public void run() {
        int i = 0;
        while (i < 5) {
            MyApp.getBleService().sendMessage2(BluetoothCommands.buildChannelCommand(this.state), true);
            SystemClock.sleep(50);
            i++;
        }
    }
}

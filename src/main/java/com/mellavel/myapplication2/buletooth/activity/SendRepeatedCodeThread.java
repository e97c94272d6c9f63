/*
 * Sends the channel command built from code to the BLE service five times, 50 ms apart, so the
 * burst takes about a quarter second; the command is rebuilt and the service looked up on every
 * pass.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.os.SystemClock;
import android.util.Log;

import com.mellavel.myapplication2.buletooth.app.MyApp;
import com.mellavel.myapplication2.buletooth.utils.BluetoothCommands;

class SendRepeatedCodeThread extends Thread {
    final HomePageActivity activity;

    final int code;

    SendRepeatedCodeThread(HomePageActivity a, int i) {
        activity = a;
        code = i;
    }

    @Override
    public void run() {
        for (int i = 0; i < 5; i++) {
            MyApp.getBleService().sendMessage2(BluetoothCommands.buildChannelCommand(code), true);
            SystemClock.sleep(50L);
            Log.e("HomePageActivity", "");
        }
    }
}

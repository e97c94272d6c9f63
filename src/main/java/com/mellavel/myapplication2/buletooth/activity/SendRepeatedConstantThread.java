/*
 * Writes the fixed SELECT_MODE_1 command to the BLE service five times with 50 ms pauses, about
 * 250 ms in all, looking up getBleService again on each pass.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.os.SystemClock;
import android.util.Log;

import com.mellavel.myapplication2.buletooth.app.MyApp;
import com.mellavel.myapplication2.buletooth.utils.BluetoothCommands;

class SendRepeatedConstantThread extends Thread {
    final HomePageActivity activity;

    SendRepeatedConstantThread(HomePageActivity a) {
        activity = a;
    }

    @Override
    public void run() {
        for (int i = 0; i < 5; i++) {
            MyApp.getBleService().sendMessage2(BluetoothCommands.SELECT_MODE_1, true);
            SystemClock.sleep(50L);
            Log.e("HomePageActivity", "");
        }
    }
}

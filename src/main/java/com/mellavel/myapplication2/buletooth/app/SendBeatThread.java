/*
 * Sends the SELECT_MODE_1 command through the proxy five times, 50 ms apart, without checking
 * whether each send succeeded.
 */
package com.mellavel.myapplication2.buletooth.app;

import android.os.SystemClock;

import com.mellavel.myapplication2.buletooth.utils.BluetoothCommands;

class SendBeatThread extends Thread {

    final MyApp app;

    SendBeatThread(MyApp app) {
        this.app = app;
    }

    @Override
    public void run() {
        // Five sends with a 50 ms sleep after each keep this thread busy for about 250 ms.
        for (int i = 0; i < 5; i++) {
            MyApp.getBleService().sendMessage2(BluetoothCommands.SELECT_MODE_1, true);
            SystemClock.sleep(50);
        }
    }

}

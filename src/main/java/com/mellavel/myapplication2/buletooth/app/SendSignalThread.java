/*
 * Sends the channel command for the given mode through the proxy five times, 50 ms apart.
 */
package com.mellavel.myapplication2.buletooth.app;

import android.os.SystemClock;

import com.mellavel.myapplication2.buletooth.utils.BluetoothCommands;

class SendSignalThread extends Thread {

    final MyApp app;
    final int mode;

    SendSignalThread(MyApp app, int mode) {
        this.app = app;
        this.mode = mode;
    }

    @Override
    public void run() {
        for (int i = 0; i < 5; i++) {
            // The command is rebuilt from mode on each of the five passes, so the same mode goes
            // out every time.
            MyApp.getBleService().sendMessage2(BluetoothCommands.buildChannelCommand(mode), true);
            SystemClock.sleep(50);
        }
    }
}

/*
 * Sends the channel command built from the given int to the BLE service five times on its own
 * thread. It logs each send and sleeps 50 ms after it, so the loop takes at least 250 ms.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.os.SystemClock;
import android.util.Log;

import com.mellavel.myapplication2.buletooth.app.MyApp;
import com.mellavel.myapplication2.buletooth.utils.BluetoothCommands;

class QuitRepeatSendThread extends Thread {
    final QuitActivity activity;

    final int command;

    QuitRepeatSendThread(QuitActivity quitActivity, int i) {
        activity = quitActivity;
        command = i;
    }

    public void run() {
        // Send the command several times to make delivery more reliable
        for (int i = 0; i < 5; i++) {
            MyApp.getBleService().sendMessage2(
                    BluetoothCommands.buildChannelCommand(command), true);
            Log.e("QuitActivity", "\u611F\u5E94\u5F00\u51732");
            SystemClock.sleep(50L);
        }
    }
}

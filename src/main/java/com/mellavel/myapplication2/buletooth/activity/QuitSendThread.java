/*
 * Sends BluetoothCommands.SELECT_MODE_1 to the BLE service five times on its own thread, with a 50
 * ms sleep after each send, taking at least 250 ms.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.os.SystemClock;

import com.mellavel.myapplication2.buletooth.app.MyApp;
import com.mellavel.myapplication2.buletooth.utils.BluetoothCommands;

class QuitSendThread extends Thread {
    final QuitActivity activity;

    QuitSendThread(QuitActivity quitActivity) {
        activity = quitActivity;
    }

    public void run() {
        // Follows the same repeat pattern as QuitRepeatSendThread, but with a fixed command and no
        // logging.
        for (int i = 0; i < 5; i++) {
            MyApp.getBleService().sendMessage2(BluetoothCommands.SELECT_MODE_1, true);
            SystemClock.sleep(50L);
        }
    }
}

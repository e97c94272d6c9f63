/*
 * Feeds SELECT_MODE_3 back into the app's bleCallback, first waiting AppUtils.delayMs in debug
 * mode when no vibrate period is active. MainHandler starts it for message 12.
 */
package com.mellavel.myapplication2.buletooth.app;

import com.mellavel.myapplication2.buletooth.utils.AppUtils;
import com.mellavel.myapplication2.buletooth.utils.BluetoothCommands;

class SendDelayedThread extends Thread {

    final MainHandler mainHandler;

    SendDelayedThread(MainHandler handler) {
        this.mainHandler = handler;
    }

    @Override
    public void run() {
        if (mainHandler.app.bleCallback != null) {
            // Only a call that finds isVibrate false sets it and waits. Calls arriving while it is
            // set skip the wait and call back at once.
            if (AppUtils.isDebug && !AppUtils.isVibrate) {
                AppUtils.isVibrate = true;

                try {
                    Thread.sleep(AppUtils.delayMs);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // The bytes pass through MyApp.onReceive, which dispatches them by their length, just
            // like data from the device.
            mainHandler.app.bleCallback.onReceive(BluetoothCommands.SELECT_MODE_3);
        }
    }
}

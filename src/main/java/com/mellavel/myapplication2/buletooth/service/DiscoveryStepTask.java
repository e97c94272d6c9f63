/*
 * Runs connection setup in timed steps, one per tick of a 500 ms Timer: step 0 enables 1002
 * notifications, step 1 queues both version reads and broadcasts state 12, step 2 starts the send
 * timer, and the tick after that cancels the task.
 */
package com.mellavel.myapplication2.buletooth.service;

import android.util.Log;

import com.mellavel.myapplication2.buletooth.utils.AppUtils;

import java.util.TimerTask;

class DiscoveryStepTask extends TimerTask {
    final BleProxy proxy;
    int step = 0;

    DiscoveryStepTask(BleProxy proxy) {
        this.proxy = proxy;
    }

    public void run() {
        switch (step) {
            case 0:
                proxy.notifyCharacteristic("00001002-0000-1000-8000-00805f9b34fb", true);
                break;
            case 1:
                proxy.readVersionInfo();
                proxy.readFirmwareVersion();
                Log.i("LeProxy", "onServicesDiscovered() - send broadcast");
                AppUtils.broadcastState("com.tuner168.mellavel.connect.STATE", 12, proxy.context);
                break;
            case 2:
                proxy.startSendTimer();
                break;
            default:
                cancel();
                break;
        }
        step++;
    }
}

/*
 * Retries connect2 once with the owner's last address, after the 1000 ms delay set by
 * onConnectionError.
 */
package com.mellavel.myapplication2.buletooth.service;

import java.util.TimerTask;

class ReconnectTask extends TimerTask {
    final BleProxyCallback callback;

    ReconnectTask(BleProxyCallback callback) {
        this.callback = callback;
    }

    public void run() {
        callback.owner.connect2(callback.owner.address);
    }
}

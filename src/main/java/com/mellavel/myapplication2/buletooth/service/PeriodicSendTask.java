/*
 * Runs every 200 ms on the send timer's thread. When the proxy's service is gone, it stops the
 * timer. Otherwise it writes the encoded ZERO_BYTE command, but only while the debug and sending
 * flags are on, the reaction pref is empty or true, and sending is enabled.
 */
package com.mellavel.myapplication2.buletooth.service;

import android.util.Log;

import com.mellavel.myapplication2.buletooth.app.MyApp;
import com.mellavel.myapplication2.buletooth.utils.AppUtils;
import com.mellavel.myapplication2.buletooth.utils.BluetoothCommands;

import java.util.TimerTask;

class PeriodicSendTask extends TimerTask {
    final BleProxy proxy;

    PeriodicSendTask(BleProxy proxy) {
        this.proxy = proxy;
    }

    public void run() {
        if (proxy.bleService == null) {
            Log.e("LeProxy", "onServicesDiscovered() - cancel send timer");
            // Stops the timer and its thread; the next connection starts a new one.
            proxy.sendTimer.cancel();
            proxy.sendTimer = null;
        } else if (AppUtils.isDebug && AppUtils.isSending) {
            String reaction = AppUtils.getStringPref(MyApp.getAppContext(), "reaction");
            // An empty reaction value counts the same as true.
            if ("".equals(reaction) || "true".equals(reaction)) {
                if (proxy.sendEnabled) {
                    proxy.sendMessage2(BluetoothCommands.ZERO_BYTE, true);

                }
            }
        }
    }
}

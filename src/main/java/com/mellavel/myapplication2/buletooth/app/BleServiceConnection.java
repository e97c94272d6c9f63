/*
 * Links the app to the bound BLE service. On connect, it hands the binder to the shared BleProxy,
 * starts foreground mode and marks the app as connected. On disconnect, it clears the proxy's
 * service reference.
 */
package com.mellavel.myapplication2.buletooth.app;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.mellavel.myapplication2.buletooth.utils.AppUtils;

class BleServiceConnection implements ServiceConnection {

    final MyApp app;

    BleServiceConnection(MyApp app) {
        this.app = app;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder binder) {
        // MyApp.onCreate assigns MyApp.bleService before calling bindService, so the proxy already
        // exists when this callback runs.
        MyApp.bleService.initBleService2(binder);
        MyApp.bleService.startForeground();
        AppUtils.getStringPref(MyApp.getAppContext(), "address");
        // MyApp.onTerminate reads this flag and calls unbindService only when it is true.
        app.connected = true;
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        // The proxy keeps its place; only its service is gone, which also stops the send timer.
        MyApp.bleService.bleService = null;
    }
}

/*
 * LE scan callback for QuitActivity that hands each advertisement to a new ScanResultThread, so
 * parsing and list updates run off the callback thread.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

class DeviceScanCallback implements BluetoothAdapter.LeScanCallback {

    final QuitActivity activity;

    DeviceScanCallback(QuitActivity activity) {
        this.activity = activity;
    }

    public void onLeScan(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord) {
        new ScanResultThread(this, scanRecord, bluetoothDevice).start();
    }


}

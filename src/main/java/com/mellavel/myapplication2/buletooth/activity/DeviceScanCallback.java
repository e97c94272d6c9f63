package com.mellavel.myapplication2.buletooth.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

/**
 * Each scan result is handled on its own thread so the Bluetooth callback returns at once.
 */
class DeviceScanCallback implements BluetoothAdapter.LeScanCallback {

    final QuitActivity activity;
    //设备是否已在设备列表上
    boolean deviceFound;

    DeviceScanCallback(QuitActivity activity) {
        this.activity = activity;
        this.deviceFound = false;
    }

    public void onLeScan(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord) {
        new ScanResultThread(this, scanRecord, bluetoothDevice).start();
    }


}

/*
 * Wraps one scan hit: the Bluetooth device, its signal strength and the advertisement bytes, which
 * are parsed once at construction; only the device has a getter.
 */
package com.ixreno.ble.scan;

import android.bluetooth.BluetoothDevice;

public final class BleDevice {
    private final BluetoothDevice device;
    private final int rssi;
    private final com.ixreno.ble.ScanRecordData data;

    BleDevice(BluetoothDevice device, int rssi, byte[] scanRecord) {
        this.device = device;
        this.rssi = rssi;
        this.data = com.ixreno.ble.ScanRecordData.parse(scanRecord);
    }

    public final BluetoothDevice getDevice() {
        return this.device;
    }
}

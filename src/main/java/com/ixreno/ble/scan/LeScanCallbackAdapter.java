/*
 * Forwards each result from the pre-21 LE scan API to the scanner's current listener as a
 * BleDevice, parsing the raw record; results are dropped while no listener is set.
 */
package com.ixreno.ble.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

final class LeScanCallbackAdapter implements BluetoothAdapter.LeScanCallback {
    final BleScanner scanner;

    LeScanCallbackAdapter(BleScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public final void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        if (this.scanner.listener != null) {
            this.scanner.listener.onDeviceFound(new BleDevice(device, rssi, scanRecord));
        }

    }
}

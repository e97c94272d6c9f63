/*
 * Callbacks a scan caller implements; onScanStart and onScanStop bracket each scan started through
 * BleScanner.
 */
package com.ixreno.ble.scan;

public interface ScanListener {
    void onScanStart();

    void onScanError(int errorCode);

    void onDeviceFound(BleDevice device);

    void onScanStop();
}

/*
 * Receives results and failures from the API 21+ scan started by BleScanner and passes them to its
 * current listener. Each result is logged, then wrapped with its RSSI and raw record bytes in a
 * BleDevice and delivered. Failures are logged by name for the four known codes and forwarded as
 * the raw code.
 */
package com.ixreno.ble.scan;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.util.Log;

import java.util.List;

final class LollipopScanCallback extends ScanCallback {
    final BleScanner scanner;

    LollipopScanCallback(BleScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public final void onBatchScanResults(List results) {
        super.onBatchScanResults(results);
        // Batch results are only logged; nothing reaches the listener.
        Log.i("LeScanner", "onBatchScanResults() - " + results);
    }

    @Override
    public final void onScanFailed(int errorCode) {
        super.onScanFailed(errorCode);
        switch (errorCode) {
            case 1:
                Log.e("LeScanner", "SCAN_FAILED_ALREADY_STARTED");
                break;
            case 2:
                Log.e("LeScanner", "SCAN_FAILED_APPLICATION_REGISTRATION_FAILED");
                break;
            case 3:
                Log.e("LeScanner", "SCAN_FAILED_INTERNAL_ERROR");
                break;
            case 4:
                Log.e("LeScanner", "SCAN_FAILED_FEATURE_UNSUPPORTED");
                break;
            default:
                Log.e("LeScanner", "onScanFailed() - unknown error: " + errorCode);
        }

        // The error does not clear the scanner's scanning flag, so the 5-second timeout still
        // stops the scan and sends onScanStop.
        if (this.scanner.listener != null) {
            this.scanner.listener.onScanError(errorCode);
        }

    }

    @Override
    public final void onScanResult(int callbackType, ScanResult result) {
        super.onScanResult(callbackType, result);
        Log.d("LeScanner", "onScanResult() - " + result.getDevice() + " [" + result.getDevice().getName() + "]");
        if (this.scanner.listener != null) {
            ScanRecord scanRecord = result.getScanRecord();
            // A result without a scan record is skipped, since BleDevice parses the record bytes.
            if (scanRecord != null) {
                BleDevice bleDevice = new BleDevice(result.getDevice(), result.getRssi(), scanRecord.getBytes());
                this.scanner.listener.onDeviceFound(bleDevice);
            }
        }

    }
}

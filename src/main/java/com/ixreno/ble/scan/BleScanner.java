/*
 * Runs one shared Bluetooth LE scan that stops itself after five seconds. The static startScan and
 * stopScan both go through setScanning on a lazily built instance. setScanning uses the pre-21
 * adapter callback API or the BluetoothLeScanner API, depending on the SDK level. The scanning
 * flag keeps starts and stops paired, and the two callback classes deliver results to the single
 * listener field.
 */
package com.ixreno.ble.scan;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanSettings;
import android.os.Build;
import android.os.Handler;

public final class BleScanner {
    private static BleScanner instance;
    /**
     * Handler() binds to the Looper of the thread that first calls getInstance, so that thread
     * needs a Looper; the timeout task runs there.
     */
    private Handler handler = new Handler();
    private Runnable stopScanTask = new ScanTimeoutTask(this);
    private boolean scanning;
    private BluetoothAdapter.LeScanCallback leScanCallback = new LeScanCallbackAdapter(this);
    @TargetApi(21)
    private ScanCallback scanCallback = new LollipopScanCallback(this);

    ScanListener listener;

    private BleScanner() {
    }

    public static void stopScan() {
        getInstance().setScanning(false);
    }

    public static void startScan(ScanListener listener) {
        // The listener is replaced even while a scan is running; the next call then does nothing,
        // so the new listener gets no onScanStart.
        getInstance().listener = listener;
        getInstance().setScanning(true);
    }

    void setScanning(boolean scanning) {
        if (Build.VERSION.SDK_INT < 21) {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (scanning && adapter.isEnabled()) {
                if (!this.scanning) {
                    this.scanning = true;
                    // Posted before the scan starts, so each started scan stops after 5000 ms
                    // unless stopScan comes first; with Bluetooth disabled nothing starts and the
                    // listener hears nothing.
                    this.handler.postDelayed(this.stopScanTask, 5000);
                    adapter.startLeScan(this.leScanCallback);
                    if (this.listener != null) {
                        this.listener.onScanStart();
                    }
                }
            }

            if (!scanning && this.scanning) {
                // Removing the pending timeout keeps an old task from cutting short a later scan.
                this.handler.removeCallbacks(this.stopScanTask);
                adapter.stopLeScan(this.leScanCallback);
                this.scanning = false;
                if (this.listener != null) {
                    this.listener.onScanStop();
                }
            }
        } else {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (scanning && adapter.isEnabled()) {
                if (!this.scanning) {
                    this.scanning = true;
                    this.handler.postDelayed(this.stopScanTask, 5000);
                    BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
                    ScanSettings settings = new ScanSettings.Builder()
                            .setScanMode(1)
                            .setReportDelay(0)
                            .build();
                    // A null filter list reports every advertiser, and report delay 0 delivers
                    // each result at once through onScanResult.
                    scanner.startScan(null, settings, this.scanCallback);
                    if (this.listener != null) {
                        this.listener.onScanStart();
                    }
                }
            }

            if (!scanning && this.scanning) {
                this.handler.removeCallbacks(this.stopScanTask);
                BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
                // getBluetoothLeScanner can return null once Bluetooth is off; the flag is still
                // cleared and onScanStop still sent.
                if (scanner != null) {
                    scanner.stopScan(this.scanCallback);
                }

                this.scanning = false;
                if (this.listener != null) {
                    this.listener.onScanStop();
                }
            }
        }
    }

    private static BleScanner getInstance() {
        if (instance == null) {
            instance = new BleScanner();
        }
        return instance;
    }
}

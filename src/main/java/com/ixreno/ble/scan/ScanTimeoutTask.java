/*
 * Runs 5 seconds after a scan starts and stops it; if the scan already stopped, setScanning(false)
 * does nothing.
 */
package com.ixreno.ble.scan;

final class ScanTimeoutTask implements Runnable {
    final BleScanner scanner;

    ScanTimeoutTask(BleScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public final void run() {
        this.scanner.setScanning(false);
    }
}

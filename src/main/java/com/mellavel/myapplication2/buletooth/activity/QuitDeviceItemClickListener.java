/*
 * Handles a tap on QuitActivity's device list. It stops the BLE scan and then, unless the activity
 * is paused or row 0 was tapped, records the chosen device. It then asks the activity to show a
 * confirmation dialog with the device's address, name and power.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.widget.AdapterView;

import com.mellavel.myapplication2.buletooth.app.MyApp;

class QuitDeviceItemClickListener implements AdapterView.OnItemClickListener {
    final QuitActivity activity;

    QuitDeviceItemClickListener(QuitActivity quitActivity) {
        activity = quitActivity;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        // The scan stops before the checks below run, so even a tap that is ignored ends scanning.
        MyApp.getBluetoothAdapter().stopLeScan(activity.scanCallback);
        if (activity.paused)
            return;
        // Row 0 is skipped, and each later row maps to mDevices at i - 1; for example, tapping row
        // 3 selects mDevices.get(2).
        if (i == 0)
            return;
        int j = activity.mDevices.get(i - 1)
                .getBrand();
        double d = (double) (j - 6 * (j / 16)) / 10D;
        activity.selectedIndex = i - 1;
        BluetoothDevice bluetoothdevice = activity.mDevices
                .get(i - 1).getDevice();
        // The power value is passed as text by appending it to an empty StringBuilder.
        activity.showConfirmDialog(bluetoothdevice.getAddress(),
                bluetoothdevice.getName(),
                (new StringBuilder())
                        .append(activity.mDevices
                                .get(i - 1).getPower())
                        .toString());
        activity.vehicleId = bluetoothdevice.getAddress();
    }
}

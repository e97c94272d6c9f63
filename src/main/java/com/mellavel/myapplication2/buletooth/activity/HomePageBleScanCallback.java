/*
 * LE scan callback that hands each advertisement to a new HomePageBleScanThread. Parsing and the
 * list lookup then run off the callback thread, with one thread started per scan result.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

/**
 * HomePageActivity的蓝牙扫描回调
 */
class HomePageBleScanCallback implements BluetoothAdapter.LeScanCallback {

    final HomePageActivity activity;

    HomePageBleScanCallback(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        HomePageBleScanThread thread = new HomePageBleScanThread(this, scanRecord, device);
        thread.start();
    }
}

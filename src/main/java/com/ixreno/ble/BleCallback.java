/*
 * Receives BleService's GATT events, each tagged with the device address as its first argument.
 * All methods are empty, so a subclass overrides only the events it cares about, and BleService
 * calls every registered instance in turn for each event.
 */
package com.ixreno.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

/**
 * Events of BleService, each with the device address. Every method is empty; subclasses override
 * the ones they need.
 */
public abstract class BleCallback {

    public void onConnected(String address) {
    }

    public void onConnectTimeout(String address) {
    }

    /**
     * error is the GATT status that was not success; BleService has already closed and forgotten
     * the device by the time this runs.
     */
    public void onConnectionError(String address, int error, int newState) {
    }

    public void onDisconnected(String address) {
    }

    public void onServicesDiscovered(String address) {
    }

    public void onCharacteristicChanged(String address, BluetoothGattCharacteristic characteristic) {
    }

    public void onCharacteristicRead(String address, BluetoothGattCharacteristic characteristic, int status) {
    }

    public void onCharacteristicWrite(String address, BluetoothGattCharacteristic characteristic, int status) {
    }

    public void onReadRemoteRssi(String address, int rssi, int status) {
    }

    public void onDescriptorRead(String address, BluetoothGattDescriptor descriptor, int status) {
    }

    public void onDescriptorWrite(String address, BluetoothGattDescriptor descriptor, int status) {
    }

    public void onMtuChanged(String address, int mtu, int status) {
    }
}

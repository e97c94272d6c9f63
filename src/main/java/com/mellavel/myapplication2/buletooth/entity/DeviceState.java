package com.mellavel.myapplication2.buletooth.entity;

import android.bluetooth.BluetoothDevice;

/**
 * A vehicle found by the scan: brand and power are advert bytes 16 and 17 (brand is the BCD firmware version);
 * connected also marks the row picked in the list.
 */
public class DeviceState {
    private BluetoothDevice device;
    /**
     * This one flag is both the connection state and the list selection, so changing one changes
     * the other.
     */
    private boolean connected;
    /**
     * short holds an unsigned advert byte, 0..255, which a Java byte would read as negative above
     * 127.
     */
    private short brand;
    private short power;

    public BluetoothDevice getDevice() {
        return device;
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public short getBrand() {
        return brand;
    }

    public void setBrand(short brand) {
        this.brand = brand;
    }

    public short getPower() {
        return power;
    }

    public void setPower(short power) {
        this.power = power;
    }
}

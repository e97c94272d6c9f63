/*
 * Turns BleService events into changes of the owning BleProxy's fields and into broadcasts. A
 * connect stores the address and the GATT handle, while errors, timeouts and disconnects clear the
 * handle; errors and disconnects also broadcast state 0. An error additionally schedules one
 * reconnect a second later. After service discovery it either enables notifications at once or
 * hands setup to a stepwise DiscoveryStepTask, depending on AppUtils.isAlarmOn. Values notified on
 * 1002 and 1004 are decoded with EncodeUtil before logging, and reads, writes and RSSI values are
 * logged or rebroadcast.
 */
package com.mellavel.myapplication2.buletooth.service;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.util.Log;

import com.ixreno.api.EncodeUtil;
import com.ixreno.api.BleHexUtil;
import com.ixreno.ble.BleCallback;
import com.mellavel.myapplication2.buletooth.broadcast.BroadcastActions;
import com.mellavel.myapplication2.buletooth.utils.AppUtils;

import java.util.Timer;

class BleProxyCallback extends BleCallback {
    final BleProxy owner;

    BleProxyCallback(BleProxy owner) {
        this.owner = owner;
    }

    /**
     * if connected, store the gatt and broadcast the connect state
     */
    public void onConnected(String address) {
        Log.i("LeProxy", "onConnected() - " + address);
        owner.address = address;
        // Needs bleService set; the handle for this address is what every later read, notify and
        // write in BleProxy uses.
        owner.gatt = owner.bleService.getBluetoothGatt(owner.address);
        // State 1 is sent on connect, 0 on errors and disconnects, and 12 by DiscoveryStepTask
        // once setup has run.
        AppUtils.broadcastState("com.tuner168.mellavel.connect.STATE", 1, owner.context);

    }

    public void onConnectionError(String mAddress, int newStatus, int oldStatus) {
        Log.w("LeProxy", "onConnectionError() - status = " + newStatus);
        AppUtils.isDebug = false;
        owner.clearGatt();
        AppUtils.broadcastState("com.tuner168.mellavel.connect.STATE", 0, owner.context);
        // Retries only when a device had connected before, since ReconnectTask reconnects to
        // owner.address; each error creates a new one-shot Timer with a 1000 ms delay.
        if (owner.address != null) {
            Timer reconnectTimer = new Timer();
            reconnectTimer.schedule(new ReconnectTask(this), 1000);
        }
    }


    public void onCharacteristicChanged(String address, BluetoothGattCharacteristic characteristic) {
        String uuidStr = characteristic.getUuid().toString();
        System.out.println("uuidStr  " + uuidStr);
        String value = BleHexUtil.bytesToHex(characteristic.getValue());
        // 1002 values are decoded and broadcast as plain bytes; null or empty values are dropped.
        if (uuidStr.equals("00001002-0000-1000-8000-00805f9b34fb")) {
            byte[] bytes = characteristic.getValue();
            if (bytes != null && bytes.length > 0) {
                bytes = new EncodeUtil().decodeMessage(bytes);
                // substring(4, 8) keeps the short id, e.g. 00001002-0000-1000-8000-00805f9b34fb
                // gives 1002.
                AppUtils.logBytes("LeProxy", uuidStr.substring(4, 8) + "<--1002", bytes);
                AppUtils.broadcastData("com.tuner168.mellavel.connect.DATA", bytes, owner.context);
            }
        } else if (uuidStr.equals("00001004-0000-1000-8000-00805f9b34fb")) {
            byte[] bytes = characteristic.getValue();
            bytes = new EncodeUtil().decodeMessage(bytes);
            AppUtils.logBytes("LeProxy", "<--1004---", bytes);
            AppUtils.broadcastCharacteristic(BroadcastActions.ACTION_DATA_AVAILABLE, characteristic, owner.context);
        } else {
            // Any other characteristic is broadcast undecoded together with the device address.
            Log.d("LeProxy", uuidStr + " <-- " + value);
            AppUtils.broadcastCharacteristicWithAddress(address, "com.tuner168.mellavel.ACTION_CHARACTERISTIC_CHANGED", characteristic, owner.context);
        }
    }

    /**
     * log and broadcast a successfully read characteristic
     */
    public void onCharacteristicRead(String address, BluetoothGattCharacteristic characteristic, int status) {
        String uuidStr = characteristic.getUuid().toString();

        // Failed reads are only logged; successful reads with a null or empty value are neither
        // logged nor broadcast.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            Log.i("LeProxy", "uuid1: " + uuidStr);
            byte[] bytes = characteristic.getValue();
            if (bytes != null && bytes.length > 0) {
                AppUtils.logBytes("LeProxy", "Read<--", bytes);
                AppUtils.broadcastCharacteristicWithAddress(address, "com.tuner168.mellavel.ACTION_CHARACTERISTIC_READ", characteristic, owner.context);
            }
        } else {
            Log.e("LeProxy", "onCharacteristicRead() - " + uuidStr + " status = " + status);
        }
    }

    public void onConnectTimeout(String address) {
        // Only drops the GATT handle; unlike onConnectionError it neither broadcasts a state nor
        // retries.
        owner.clearGatt();
    }

    public void onReadRemoteRssi(String address, int rssi, int status) {
        super.onReadRemoteRssi(address, rssi, status);
        // The RSSI goes out under ACTION_DATA_CHARGEREFRESH with the extra rssi, whatever the
        // status.
        Intent intent = new Intent();
        intent.putExtra("rssi", rssi);
        System.out.println("rssi的值 " + rssi);
        intent.setAction(BroadcastActions.ACTION_DATA_CHARGEREFRESH);
        owner.context.sendBroadcast(intent);

    }

    public void onCharacteristicWrite(String address, BluetoothGattCharacteristic characteristic, int status) {
        String uuidStr = characteristic.getUuid().toString();
        String uuidSimple = uuidStr.substring(4, 8);
        if (status == BluetoothGatt.GATT_SUCCESS) {
            byte[] bytes = characteristic.getValue();
            if (uuidStr.equals("00001001-0000-1000-8000-00805f9b34fb")) {
                // Writes to 1001 hold encoded bytes when sendMessage2 encoded them, so they are
                // decoded to log both the plain and the sent form.
                bytes = owner.encoder.decodeMessage(bytes);
                if (bytes != null) {
                    Log.i("LeProxy", "onCharacteristicWrite() - uuid:0x" + uuidSimple + " [" + BleHexUtil.bytesToHex(bytes) + "]"
                            + " " + BleHexUtil.bytesToHex(characteristic.getValue()));
                }
            } else {
                Log.i("LeProxy", "onCharacteristicWrite() - uuid:0x" + uuidSimple + " [" + BleHexUtil.bytesToHex(bytes) + "]");
            }
        } else {
            Log.e("LeProxy", "onCharacteristicWrite() - uuid:0x" + uuidStr + " status = " + status);
        }
    }

    public void onDisconnected(String address) {
        Log.e("LeProxy", "onDisconnected() - " + address);
        // Closes the service's resources for this address, then drops the handle; the address
        // field stays, and nothing here schedules a reconnect.
        owner.releaseDevice(address);
        owner.clearGatt();
        AppUtils.isDebug = false;
        AppUtils.broadcastState("com.tuner168.mellavel.connect.STATE", 0, owner.context);

    }

    /**
     * if service discovered, enable notification directly, or step through setup when the alarm flag is on
     */
    public void onServicesDiscovered(String address) {
        Log.i("LeProxy", "onServicesDiscovered() - " + address + " " + !AppUtils.isAlarmOn);
        // With isAlarmOn false, enableNotification turns on 1002 and starts the send timer in one
        // go; otherwise DiscoveryStepTask spreads notification, reads and timer start over ticks
        // 500 ms apart.
        if (!AppUtils.isAlarmOn) {
            owner.enableNotification(owner.gatt);
        } else {
            Timer discoveryTimer = new Timer();
            discoveryTimer.schedule(new DiscoveryStepTask(owner), 500, 500);
        }

    }
}

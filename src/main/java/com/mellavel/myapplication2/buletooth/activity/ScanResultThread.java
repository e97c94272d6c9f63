/*
 * Parses one LE advertisement on a background thread. Records whose readShort at offset 15 gives
 * 195 are accepted, and brand and power are read at offsets 16 and 17. When AppUtils.isScanning is
 * set and a vehicle id is known, an advertisement from that address writes the id to the Bluetooth
 * channel. Otherwise, devices named "bao biao" or "Bao Biao" are added to mDevices unless their
 * address is already listed, and message 3 is posted.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import com.mellavel.myapplication2.buletooth.entity.DeviceState;
import com.mellavel.myapplication2.buletooth.parser.ByteCursor;
import com.mellavel.myapplication2.buletooth.parser.BleDataParser;
import com.mellavel.myapplication2.buletooth.utils.AppUtils;

// 处理扫描结果Thread
class ScanResultThread extends Thread {

    final DeviceScanCallback scanner;
    final byte[] scanData;
    final BluetoothDevice bluetoothDevice;

    ScanResultThread(DeviceScanCallback scanner, byte[] scanData, BluetoothDevice bluetoothDevice) {
        this.scanner = scanner;
        this.scanData = scanData;
        this.bluetoothDevice = bluetoothDevice;
    }

    @Override
    public void run() {
        short type = BleDataParser.readShort(scanData, 15, new ByteCursor(0));
        if (type == 195) {
            short brand = BleDataParser.readShort(scanData, 16, new ByteCursor(0));
            short power = BleDataParser.readShort(scanData, 17, new ByteCursor(0));
            // A non-empty checkVehicleId switches from listing nearby devices to reconnecting to
            // the saved device.
            if (AppUtils.isScanning && scanner.activity.checkVehicleId != null && !"".equals(scanner.activity.checkVehicleId)) {
                String _Address = bluetoothDevice.getAddress();
                if (scanner.activity.checkVehicleId.equals(_Address)) {
                    if (scanner.activity.bluetoothChannel != null && !scanner.activity.scanning) {
                        // scanning is set before the sleep, so further advertisements from the
                        // same address send nothing while this one waits.
                        scanner.activity.scanning = true;
                        try {
                            // Waits 500 ms before writing the id bytes to the channel.
                            Thread.sleep(500);
                        } catch (InterruptedException ex) {
                            ex.printStackTrace();
                        }
                        scanner.activity.bluetoothChannel.onReceive(scanner.activity.checkVehicleId.getBytes());
                        Log.e("QuitActivity", "长度4" + scanner.activity.checkVehicleId.getBytes().length);
                    }
                }
            } else {
                String deviceAddress = bluetoothDevice.getAddress();
                String substring = deviceAddress.substring(0, 8);
                String name = bluetoothDevice.getName();
                // Devices without a name are dropped without a log line.
                if (name != null) {
                    if (name.contains("bao biao") || name.contains("Bao Biao")) {
                        Log.e("QuitActivity", "device" + bluetoothDevice.getName());
                        boolean deviceFound = false;
                        // Duplicates are matched by address, so a device seen in many
                        // advertisements is listed once and keeps the brand and power from its
                        // first record.
                        for (DeviceState deviceState : scanner.activity.mDevices) {
                            if (deviceState.getDevice().getAddress().equals(deviceAddress)) {
                                deviceFound = true;
                                break;
                            }
                        }
                        if (!deviceFound) {
                            DeviceState deviceState = new DeviceState();
                            deviceState.setDevice(bluetoothDevice);
                            deviceState.setBrand(brand);
                            deviceState.setPower(power);
                            Log.i("QuitActivity", "添加了" + bluetoothDevice.getName());
                            scanner.activity.mDevices.add(deviceState);
                        }
                        // Message 3 is posted for every matching advertisement, whether the device
                        // is new or already listed.
                        scanner.activity.handler.obtainMessage(3).sendToTarget();
                    } else {
                        Log.e("QuitActivity", name + ">不是保镖的产品");
                    }
                }
            }
        }
    }
}

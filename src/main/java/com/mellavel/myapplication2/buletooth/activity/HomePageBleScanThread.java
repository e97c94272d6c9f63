/*
 * Checks one BLE advertisement and may start the alarm. It reads a short at offset 15 and
 * continues only when it equals 195, then reads another short at offset 17. The device must match
 * a fixed MAC prefix and one of the accepted names. The alarm starts only if the device is the
 * saved one, is missing from itemList, the second value is 221, and AppUtils.isNotifying is set.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import com.mellavel.myapplication2.buletooth.app.MyApp;
import com.mellavel.myapplication2.buletooth.entity.DeviceState;
import com.mellavel.myapplication2.buletooth.parser.BleDataParser;
import com.mellavel.myapplication2.buletooth.parser.ByteCursor;
import com.mellavel.myapplication2.buletooth.utils.AppUtils;

import java.util.ArrayList;
import java.util.Timer;

/**
 * HomePageActivity蓝牙扫描的子线程
 */
class HomePageBleScanThread extends Thread {

    final HomePageBleScanCallback scanner;
    final byte[] scanRecord;
    final BluetoothDevice device;

    HomePageBleScanThread(HomePageBleScanCallback scanner, byte[] scanRecord, BluetoothDevice device) {
        this.scanner = scanner;
        this.scanRecord = scanRecord;
        this.device = device;
    }

    @Override
    public void run() {
        // Each read gets its own ByteCursor(0), so the two reads do not affect each other's
        // position.
        int companyCode = BleDataParser.readShort(scanRecord, 15, new ByteCursor(0));
        if (companyCode == 195) {// 校验广播数据中的标识
            short rssi = BleDataParser.readShort(scanRecord, 17, new ByteCursor(0));
            System.out.println("扫描得到的值 " + rssi);
            String address = device.getAddress();
            // substring(0, 8) keeps the first three octets of a colon-separated address; for
            // example, "44:A6:E5:12:34:56" gives "44:A6:E5". Both letter cases are accepted below.
            String macPrefix = address.substring(0, 8);
            String deviceName = device.getName();
            // 判断扫描到的设备是否是公司的
            if (macPrefix.contains("44:A6:E5") || macPrefix.contains("44:a6:e5")) {
                // 是否是本产品的设备
                if (deviceName != null && (deviceName.contains("bao biao") || deviceName.contains("Bao Biao"))) {
                    // 列表中是否已包含该设备
                    boolean deviceFound = false;
                    // Linear search by address over the activity's itemList. A device already in
                    // the list never triggers the alarm.
                    for (DeviceState state : (ArrayList<DeviceState>) scanner.activity.itemList) {
                        if (state.getDevice().getAddress().equals(address)) {
                            deviceFound = true;
                            break;
                        }
                    }
                    // 未找到时判断是否需要报警
                    if (!deviceFound && rssi == 221 && AppUtils.getStringPref(MyApp.getAppContext(), "address").equals(address)) {
                        // 根据设备通知状态判断
                        if (AppUtils.isNotifying) {
                            // Locking on the activity makes the null check and creation one step
                            // among concurrent scan threads, so only one alarmTimer starts. It
                            // runs HomePageAlarmTask at once and then every 3000 ms.
                            synchronized (scanner.activity) {
                                if (scanner.activity.alarmTimer == null) {
                                    scanner.activity.alarmTimer = new Timer();
                                    scanner.activity.alarmTimer.schedule(new HomePageAlarmTask(scanner.activity), 0, 3000);
                                }
                            }
                        }
                    }
                } else {
                    Log.e("HomePageActivity", deviceName + ">不是保镖的产品");
                    return;
                }
            } else {
                Log.e("HomePageActivity", "不是公司的设备");
                return;
            }
        }
    }
}

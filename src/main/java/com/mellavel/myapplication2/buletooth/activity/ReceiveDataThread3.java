/*
 * Handles one block of data received over the Bluetooth link on its own thread. Payloads longer
 * than two bytes are parsed as device frames by ReceiveMessage. A tire-data or busy frame stops
 * the LE scan, marks the activity loaded and writes a MAC check packet back. Once loaded, an
 * accepted frame cancels the connect and scan timers and saves the address, while an end frame
 * reports missing permission and disconnects. Shorter payloads are read as status strings, and the
 * values 2 to 5 map to handler messages.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.bluetooth.BluetoothAdapter;
import android.util.Log;

import com.mellavel.myapplication2.buletooth.app.MyApp;
import com.mellavel.myapplication2.buletooth.utils.AppUtils;
import com.mellavel.myapplication2.buletooth.utils.BluetoothCommands;
import com.mellavel.myapplication2.buletooth.utils.ReceiveMessage;

// 接收数据thread
class ReceiveDataThread3 extends Thread {

    final QuitActivity activity;
    final byte[] data;

    ReceiveDataThread3(QuitActivity activity, byte[] data) {
        this.activity = activity;
        this.data = data;
    }

    public void run() {
        Log.e("QuitActivity", "收到数据了");
        if (this.data.length > 2) {
            // With debug on, only the first frame sleeps delayMs; isVibrate blocks further sleeps
            // until it is reset at the end of a loaded pass.
            if (AppUtils.isDebug && !AppUtils.isVibrate) {
                AppUtils.isVibrate = true;
                try {
                    Thread.sleep(AppUtils.delayMs);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            activity.searching = false;
            // checkVehicleId is refreshed from the saved address so ReceiveMessage and
            // ScanResultThread work with the current value.
            activity.checkVehicleId = AppUtils.getStringPref(activity.appContext, "address");
            ReceiveMessage receiveMessage = new ReceiveMessage(this.data, activity.appContext, activity.checkVehicleId, activity);
            // parseTireData is tried first; the busy-frame check runs only when that fails or
            // bluetoothChannel is null.
            if (receiveMessage.parseTireData() && activity.bluetoothChannel != null) {
                MyApp.getBluetoothAdapter().stopLeScan(activity.scanCallback);
                activity.loaded = true;
                Log.e("QuitActivity", "发送验证" + activity.searching);
                activity.bluetoothChannel.onReceive(BluetoothCommands.buildMacCheckPacket2(activity.appContext));
            } else if (receiveMessage.isBusyFrame()) {
                MyApp.getBluetoothAdapter().stopLeScan(activity.scanCallback);
                activity.loaded = true;
                Log.e("QuitActivity", "发送验证学习" + activity.loaded + activity.searching);
                // Like the verify branch, this write checks bluetoothChannel for null.
                if (activity.bluetoothChannel != null) {
                    activity.bluetoothChannel.onReceive(BluetoothCommands.buildMacCheckPacket(activity.appContext));
                }
            }
            // This also runs in the same pass right after a check packet is sent, because loaded
            // was just set.
            if (activity.loaded && activity.bluetoothChannel != null) {
                if (receiveMessage.parseFrame() || receiveMessage.handleFrame(true, false)) {
                    Log.e("QuitActivity", "长度" + 6 + "operation".getBytes().length);
                    if (activity.connectTimer != null) {
                        activity.connectTimer.cancel();
                        activity.connectTimer = null;
                    }
                    activity.paused = false;
                    BluetoothAdapter _bluetoothAdapter = MyApp.getBluetoothAdapter();
                    _bluetoothAdapter.stopLeScan(activity.scanCallback);
                    if (activity.scanTimer != null) {
                        activity.scanTimer.cancel();
                        activity.scanTimer = null;
                    }

                    // checkVehicleId was read from this key at the start of the pass, so a
                    // non-empty value is written back unchanged.
                    if (activity.checkVehicleId != null && !"".equals(activity.checkVehicleId)) {
                        Log.e("QuitActivity", "recvData() - \ufffd\ufffd\ufffd\ufffd\ufffd\ufffdMac\ufffd\ufffd\u05b7");
                        // 保存到本地
                        AppUtils.putStringPref(activity.appContext, "address", activity.checkVehicleId);
                    }
                    activity.loaded = true;
                    Log.e("QuitActivity", "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
                }
                // An end frame is checked even when the frame above was accepted; it resets the
                // shared flags, clears the saved address and posts handler message 6.
                if (receiveMessage.isEndFrame()) {
                    Log.e("QuitActivity", "\u03b4\ufffd\ufffd\u05a4");
                    Log.e("QuitActivity", "发送验证未通过" + activity.loaded + activity.searching);
                    if (activity != null) {
                        // 接收到错误验证消息
                        activity.runOnUiThread(new ShowErrorRunnable(this));
                    }
                    AppUtils.isDebug = false;
                    AppUtils.isScanning = false;
                    AppUtils.isConnected = true;
                    AppUtils.isScanning = false;
                    AppUtils.putStringPref(activity.appContext, "address", "");
                    activity.running = true;
                    activity.notifyDisconnected();
                    activity.handler.obtainMessage(6).sendToTarget();
                }
                // This timeoutMs pause runs on every loaded pass before isVibrate is cleared,
                // which lets the next debug delay happen again.
                try {
                    Thread.sleep(AppUtils.timeoutMs);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                AppUtils.isVibrate = false;
            }

        }

        else {
            // The separate ifs behave like a switch because the compared strings differ, so at
            // most one branch matches.
            String result = new String(this.data);
            if ("2".equals(result)) {
                // "2" ends searching and scanning and marks running before posting message 5.
                activity.searching = false;
                activity.running = true;
                MyApp.getBluetoothAdapter().stopLeScan(activity.scanCallback);
                activity.handler.obtainMessage(5).sendToTarget();
            } if ("3".equals(result)) {
                activity.handler.obtainMessage(4).sendToTarget();
            } if ("4".equals(result)) {
                // "4" stops the scan and schedules message 100 after 10000 ms, but only while
                // AppUtils.isReceiving is false.
                if (!AppUtils.isReceiving) {
                    MyApp.getBluetoothAdapter().stopLeScan(activity.scanCallback);
                    activity.handler.sendEmptyMessageDelayed(100, 10000);
                }
            } if ("5".equals(result)) {
                activity.handler.obtainMessage(9).sendToTarget();
            }
        }
    }

}

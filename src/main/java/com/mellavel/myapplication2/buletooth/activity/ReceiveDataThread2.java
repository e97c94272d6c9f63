/*
 * Handles one block of incoming bytes for QuitActivity on a worker thread. Blocks longer than two
 * bytes are parsed as frames. A tire-data or busy frame stops scanning, sets loaded and answers
 * with a MAC check packet. Once loaded, a verifying frame completes the connection, while an end
 * frame resets it as unverified. Blocks of two bytes or fewer are short status strings turned into
 * handler messages.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.util.Log;

import com.mellavel.myapplication2.buletooth.app.MyApp;
import com.mellavel.myapplication2.buletooth.utils.AppUtils;
import com.mellavel.myapplication2.buletooth.utils.BluetoothCommands;
import com.mellavel.myapplication2.buletooth.utils.ReceiveMessage;

class ReceiveDataThread2 extends Thread {
    final byte[] data;
    final QuitActivity activity;

    ReceiveDataThread2(QuitActivity activity, byte[] bArr) {
        this.activity = activity;
        this.data = bArr;
    }

    @Override
    public void run() {
        if (this.data.length > 2) {
            // In debug mode only the first block after isVibrate was cleared waits delayMs; the
            // flag is cleared again after the loaded block below.
            if (AppUtils.isDebug && !AppUtils.isVibrate) {
                AppUtils.isVibrate = true;
                try {
                    Thread.sleep(AppUtils.delayMs);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            this.activity.searching = false;
            String macAddr = AppUtils.getStringPref(this.activity.appContext, "address");
            ReceiveMessage receiveMessage = new ReceiveMessage(this.data, this.activity.appContext, macAddr, this.activity);
            StringBuilder stringBuilder;

            // The log evaluates parseTireData, isBusyFrame and parseFrame once just for output;
            // the same checks run again below.
            Log.i("QuitActivity", "发送=========1111");
            stringBuilder = new StringBuilder();
            stringBuilder.append("发送receiveMessage  ");
            stringBuilder.append(receiveMessage.parseTireData());
            stringBuilder.append("  receiveMessage.isLearn() ");
            stringBuilder.append(receiveMessage.isBusyFrame());
            stringBuilder.append("  receiveMessage.setDetailData() ");
            stringBuilder.append(receiveMessage.parseFrame());
            Log.i("QuitActivity", stringBuilder.toString());

            StringBuilder stringBuilder2;
            // Tire data gets buildMacCheckPacket2 and a busy frame gets buildMacCheckPacket. Both
            // need bluetoothChannel, and setting loaded lets the check below run in this same
            // pass.
            if (receiveMessage.parseTireData() && this.activity.bluetoothChannel != null) {
                MyApp.getBluetoothAdapter().stopLeScan(this.activity.scanCallback);
                this.activity.loaded = true;
                this.activity.bluetoothChannel.onReceive(BluetoothCommands.buildMacCheckPacket2(this.activity.appContext));
                stringBuilder2 = new StringBuilder();
                stringBuilder2.append("长度1");
                stringBuilder2.append(BluetoothCommands.buildMacCheckPacket2(this.activity.appContext).length);
                Log.e("QuitActivity", stringBuilder2.toString());
            }
            else if (receiveMessage.isBusyFrame() && this.activity.bluetoothChannel != null) {
                MyApp.getBluetoothAdapter().stopLeScan(this.activity.scanCallback);
                this.activity.loaded = true;
                // Like the branch above, this write runs only when bluetoothChannel is not null.
                this.activity.bluetoothChannel.onReceive(BluetoothCommands.buildMacCheckPacket(this.activity.appContext));
                stringBuilder2 = new StringBuilder();
                stringBuilder2.append("长度2");
                stringBuilder2.append(BluetoothCommands.buildMacCheckPacket(this.activity.appContext).length);
                Log.e("QuitActivity", stringBuilder2.toString());
            }
             // Runs once a check packet was sent, in this block or an earlier one, and only with a
             // channel.
             if (this.activity.loaded && this.activity.bluetoothChannel != null) {
                if (receiveMessage.parseFrame() || receiveMessage.handleFrame(true, false)) {
                    StringBuilder stringBuilder4 = new StringBuilder();
                    stringBuilder4.append("长度3");
                    stringBuilder4.append("operation".getBytes().length);
                    Log.e("QuitActivity", stringBuilder4.toString());
                    // A verifying frame cancels both the 15 s ConnectTimeoutTask timer from
                    // QuitMessageHandler case 6666 and the scan timer, which ends the connect
                    // attempt as a success.
                    if (this.activity.connectTimer != null) {
                        this.activity.connectTimer.cancel();
                        this.activity.connectTimer = null;
                    }
                    this.activity.paused = false;
                    MyApp.getBluetoothAdapter().stopLeScan(this.activity.scanCallback);
                    if (this.activity.scanTimer != null) {
                        this.activity.scanTimer.cancel();
                        this.activity.scanTimer = null;

                    }
                    // The address read at the start is written back only when non-empty, so an
                    // empty preference stays empty.
                    if (macAddr != null && !"".equals(macAddr)) {
                        Log.e("QuitActivity", "recvData() - 保存了Mac地址");
                        AppUtils.putStringPref(this.activity.appContext, "address", macAddr);
                    }
                    this.activity.loaded = true;
                    Log.e("QuitActivity", "可以正常操作了");
                }
                // An end frame marks the device unverified: the toast goes to the UI thread, the
                // debug and scanning flags drop, and the saved address is cleared. Message 6 then
                // resets the list.
                if (receiveMessage.isEndFrame()) {
                    Log.e("QuitActivity", "未验证");
                    this.activity.runOnUiThread(new UnverifiedRunnable(this));
                    AppUtils.isDebug = false;
                    AppUtils.isScanning = false;
                    AppUtils.isConnected = true;
                    AppUtils.isScanning = false;
                    AppUtils.putStringPref(this.activity.appContext, "address", "");
                    this.activity.running = true;
                    this.activity.notifyDisconnected();
                    this.activity.handler.obtainMessage(6).sendToTarget();
                }
                try {
                    // The pause of timeoutMs runs only on the loaded path, and isVibrate is reset
                    // only after it.
                    Thread.sleep(AppUtils.timeoutMs);
                } catch (InterruptedException e2) {
                    e2.printStackTrace();
                }
                AppUtils.isVibrate = false;
            }
        } else {
            // Short blocks are decoded with the platform default charset. Each value is tested
            // separately, but one string matches at most one test.
            String str4 = new String(this.data);
            // "2" ends searching, marks the activity running and posts 5 to show the list.
            if ("2".equals(str4)) {
                this.activity.searching = false;
                this.activity.running = true;
                MyApp.getBluetoothAdapter().stopLeScan(this.activity.scanCallback);
                this.activity.handler.obtainMessage(5).sendToTarget();
            }
            if ("3".equals(str4)) {
                // "3" posts 4, the connection-timeout handling.
                this.activity.handler.obtainMessage(4).sendToTarget();
            }
            // "4" posts 100 after 10 s while not already receiving; case 100 itself checks and
            // sets isReceiving.
            if ("4".equals(str4) && !AppUtils.isReceiving) {
                MyApp.getBluetoothAdapter().stopLeScan(this.activity.scanCallback);
                this.activity.handler.sendEmptyMessageDelayed(100, 10000);
            }
            if ("5".equals(str4)) {
                // "5" posts 9 to hide progress.
                this.activity.handler.obtainMessage(9).sendToTarget();
            }
        }
    }
}

/*
 * Applies scan, connect and upgrade events to QuitActivity's views and fields, keyed by msg.what,
 * so the worker threads in this package post codes here rather than touching views themselves.
 * Several cases share the same reset of the progress bar, empty text and device list. The selected
 * device's connected mark is kept in step with the adapter by calling setItems after each change.
 * Case 6666 starts a connection attempt guarded by a 15 s ConnectTimeoutTask, and case 13 starts a
 * 10 s CancelDialogTask; each cancels its previous timer first, so only one is pending. Unknown
 * codes reach default and are ignored.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.amap.api.location.LocationManagerProxy;
import com.mellavel.myapplication2.R;
import com.mellavel.myapplication2.buletooth.adapter.NearbyDeviceAdapter;
import com.mellavel.myapplication2.buletooth.app.MyApp;
import com.mellavel.myapplication2.buletooth.entity.DeviceState;
import com.mellavel.myapplication2.buletooth.utils.AppUtils;
import com.mellavel.myapplication2.buletooth.utils.BluetoothCommands;

import java.util.Timer;

class QuitMessageHandler extends Handler {
    final QuitActivity activity;

    QuitMessageHandler(QuitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // On disconnect the alarm flag is cleared first; the list is reset and emptied
                // only when the activity's running flag is false.
                AppUtils.isAlarmOn = false;
                this.activity.notifyDisconnected();
                if (!this.activity.running) {
                    this.activity.showToast(R.string.auto_connect_fail);
                    this.activity.progressBar2.setVisibility(View.GONE);
                    this.activity.emptyText.setVisibility(View.GONE);
                    this.activity.mDevices.clear();
                    this.activity.deviceList.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            case 2:
                // Location updates come from the "lbs" provider with a 5000 ms minimum interval
                // and a 10 m minimum distance, delivered to the activity's listener.
                this.activity.locationManager = LocationManagerProxy.getInstance(this.activity);
                this.activity.locationManager.requestLocationUpdates("lbs", 5000L, 10.0f, this.activity.locationListener);
                return;
            case 3:
                AppUtils.isScanning = false;
                this.activity.progressBar2.setVisibility(View.GONE);
                this.activity.deviceList.setVisibility(View.VISIBLE);
                // The first scan result creates and attaches the adapter and returns before
                // searching is cleared. Later results only refresh the adapter's items and then
                // clear searching.
                if (this.activity.mDeviceAdapter == null) {
                    this.activity.mDeviceAdapter = new NearbyDeviceAdapter(MyApp.getAppContext());
                    this.activity.mDeviceAdapter.setItems(this.activity.mDevices);
                    this.activity.deviceList.setAdapter(this.activity.mDeviceAdapter);
                    return;
                }
                this.activity.mDeviceAdapter.setItems(this.activity.mDevices);
                this.activity.searching = false;
                return;
            case 4:
                // Acts only with a selected device and a non-empty list. That device is unmarked,
                // a timeout toast is shown and a timeout report is uploaded for checkVehicleId.
                if (!(this.activity.selectedIndex == -1 || this.activity.mDevices.size() <= 0)) {
                    ((DeviceState) this.activity.mDevices.get(this.activity.selectedIndex)).setConnected(false);
                    if (this.activity.mDeviceAdapter != null) {
                        this.activity.mDeviceAdapter.setItems(this.activity.mDevices);
                    }
                    this.activity.showToast(R.string.connect_time_out);
                    this.activity.uploadErrorReport("超时", "连接超时", this.activity.checkVehicleId);
                }
                AppUtils.isAlarmOn = false;
                return;
            case 5:
                this.activity.progressBar2.setVisibility(View.GONE);
                this.activity.emptyText.setVisibility(View.GONE);
                this.activity.deviceList.setVisibility(View.VISIBLE);
                return;
            case 6:
                // Case 6 forgets the saved address and the vehicle id. It also unmarks the
                // selected device when the index is within the list.
                AppUtils.putStringPref(this.activity.appContext, "address", "");
                this.activity.deviceList.setVisibility(View.VISIBLE);
                this.activity.progressBar2.setVisibility(View.GONE);
                this.activity.emptyText.setVisibility(View.GONE);
                this.activity.checkVehicleId = "";
                if (this.activity.selectedIndex != -1 && this.activity.selectedIndex < this.activity.mDevices.size()) {
                    ((DeviceState) this.activity.mDevices.get(this.activity.selectedIndex)).setConnected(false);
                    if (this.activity.mDeviceAdapter != null) {
                        this.activity.mDeviceAdapter.setItems(this.activity.mDevices);
                    }
                    // paused is reset only on this path, when a listed device was actually
                    // unmarked.
                    this.activity.paused = false;
                    return;
                }
                return;
            case 7:
                this.activity.progressBar2.setVisibility(View.GONE);
                return;
            case 8:
                // The progress bar is shown only with logging enabled; searching is cleared either
                // way.
                if (AppUtils.isLogEnabled) {
                    StringBuilder stringBuilder2 = new StringBuilder();
                    stringBuilder2.append("mProgressBar:");
                    stringBuilder2.append(this.activity.progressBar2);
                    Log.e("QuitActivity", stringBuilder2.toString());
                    this.activity.progressBar2.setVisibility(View.VISIBLE);
                    this.activity.emptyText.setVisibility(View.GONE);
                    this.activity.deviceList.setVisibility(View.GONE);
                }
                this.activity.searching = false;
                return;
            case 9:
                Log.e("QuitActivity", "\ufffd\ufffd\ufffd\ufffd\ufffd\u0631\ufffd\ufffd\ufffdQuit");
                this.activity.progressBar2.setVisibility(View.GONE);
                this.activity.emptyText.setVisibility(View.GONE);
                return;
            case 13:
                // Sets the alarm flag and shows progress. The vehicle check and its 10 s cancel
                // timer run only when checkVehicleId is non-empty.
                AppUtils.isAlarmOn = true;
                this.activity.progressDialog.show(this.activity.appContext, "", true, null);
                if (!(this.activity.checkVehicleId == null || this.activity.checkVehicleId.equals(""))) {
                    if (this.activity.sendTimer != null) {
                        this.activity.sendTimer.cancel();
                        this.activity.sendTimer = null;
                    }
                    this.activity.sendTimer = new Timer();
                    this.activity.sendTimer.schedule(new CancelDialogTask(this.activity), 10000);
                    this.activity.requestVehicleCheck();
                }
                // Flag 128 is WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, so the screen stays
                // on during the check.
                this.activity.getWindow().addFlags(128);
                return;
            case 30:
                // The status is queried unless sInstanceCount, set by MessageProcessThread, equals
                // 18. In debug mode the first query sleeps delayMs on this handler's thread and
                // sets isVibrate. Later queries skip the wait until ReceiveDataThread2 clears
                // isVibrate.
                if (QuitActivity.sInstanceCount != 18) {
                    if (AppUtils.isDebug && !AppUtils.isVibrate) {
                        AppUtils.isVibrate = true;
                        try {
                            Thread.sleep(AppUtils.delayMs);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    MyApp.getBleService().sendMessage2(BluetoothCommands.QUERY_STATUS, true);
                }
                return;
            case 100:
                // Posted with a 10 s delay by ReceiveDataThread2. It acts only when not in debug
                // mode, not connected, not yet receiving and with logging enabled. Setting
                // isReceiving makes it act once until that flag is cleared.
                if (!(AppUtils.isDebug || AppUtils.isConnected || AppUtils.isReceiving || !AppUtils.isLogEnabled)) {
                    AppUtils.isReceiving = true;
                    this.activity.progressBar2.setVisibility(View.GONE);
                    this.activity.emptyText.setVisibility(View.GONE);
                    this.activity.deviceList.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            case 2333:
                this.activity.progressDialog.cancel();
                AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                builder.setTitle("提示");
                builder.setMessage("您当前没有使用该车的权限，请联系车主，将您添为用车人，然后重试。");
                builder.setPositiveButton("取消", new QuitHandlerPositiveListener(this));
                builder.setNegativeButton("呼叫", new CallClickListener(this));
                // Not cancelable, so only the Cancel or Call button closes it.
                builder.setCancelable(false);
                builder.show();
                Log.e("QuitActivity", "接口执行了");
                return;
            case 6666:
                String macAddr = msg.getData().getString("ID");
                // An out-of-range selection ends the message before the list is read, so a stale
                // index from a shrunken list does nothing.
                if (this.activity.selectedIndex < 0 || this.activity.selectedIndex >= this.activity.mDevices.size()) {
                    return;
                }
                int rssi = ((DeviceState) this.activity.mDevices.get(this.activity.selectedIndex)).getBrand();
                // The value's two hex digits are read as decimal digits and then divided by ten.
                // For example, 0x19 (25) gives 25 - 1*6 = 19, then 1.9, which passes; 0x18 (24)
                // gives 1.8 and shows the notice instead.
                float rssiTest = (rssi - ((rssi / 16) * 6)) / 10.0f;
                // Together the two tests pass for any value of at least 1.9.
                if (rssiTest >= 1.9f || rssiTest >= 2.0f) {
                    if (this.activity.mDevices.size() > 0) {
                        ((DeviceState) this.activity.mDevices.get(this.activity.selectedIndex)).setConnected(true);
                        if (this.activity.mDeviceAdapter != null) {
                            this.activity.mDeviceAdapter.setItems(this.activity.mDevices);
                        }
                    }
                    // The device is marked connected and its address becomes checkVehicleId. The
                    // address bytes go to bluetoothChannel, and the address is saved and logged
                    // only when the channel exists.
                    this.activity.paused = true;
                    this.activity.checkVehicleId = macAddr;
                    AppUtils.isWriting = true;
                    if (this.activity.bluetoothChannel != null) {
                        this.activity.bluetoothChannel.onReceive(macAddr.getBytes());
                        AppUtils.putStringPref(this.activity.appContext, "address", macAddr);
                        StringBuilder stringBuilder4 = new StringBuilder();
                        stringBuilder4.append("showPairdDialog() - \ufffd\ufffd\ufffd\u04e3\ufffd");
                        stringBuilder4.append(macAddr);
                        Log.e("QuitActivity", stringBuilder4.toString());
                    }
                    // loaded is cleared so ReceiveDataThread2 waits for the next tire or busy
                    // frame. If no verifying frame cancels connectTimer within 15 s,
                    // ConnectTimeoutTask runs.
                    this.activity.loaded = false;
                    if (this.activity.connectTimer != null) {
                        this.activity.connectTimer.cancel();
                        this.activity.connectTimer = null;
                    }
                    this.activity.connectTimer = new Timer();
                    this.activity.connectTimer.schedule(new ConnectTimeoutTask(this.activity), 15000);
                    return;
                }
                // Below the threshold the user sees an upgrade notice. Confirming reopens the
                // connect dialog for the same address, and cancelling does nothing.
                AlertDialog.Builder builderr = new AlertDialog.Builder(this.activity);
                builderr.setTitle("温馨提示");
                builderr.setMessage("此次升级，手机要靠近车辆，需时约3-5分钟，请耐心等待，若一次升级不成功，请尝试多次升级，如多次升仍然不成功，请重新下载1.7版本app使用。");
                builderr.setPositiveButton("确定", new PairConfirmListener(this, macAddr));
                builderr.setNegativeButton("取消", new CancelClickListener(this));
                builderr.show();
                return;
            default:
                return;
        }
    }
}

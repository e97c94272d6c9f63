/*
 * Runs off the UI thread after the user confirms a device. It saves the device name, disconnects
 * the BLE service, and arms a 10-second timer that cancels the progress dialog. It then posts the
 * device id to the server when online. Offline, it closes the dialog and, if the activity's owner
 * value equals the device id, sends handler message 6666 carrying that id; otherwise it asks the
 * user to connect to a network.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.mellavel.myapplication2.buletooth.app.MyApp;
import com.mellavel.myapplication2.buletooth.utils.PreferenceHelper;
import com.mellavel.myapplication2.buletooth.utils.ToastUtil;

import java.util.Timer;

class ConnectDeviceRunnable implements Runnable {

    final ConfirmDeviceClickListener owner;

    ConnectDeviceRunnable(ConfirmDeviceClickListener activity) {
        this.owner = activity;
    }

    @Override
    public void run() {
        // Cancels a pending dialog-timeout timer so two timeouts cannot race.
        if (owner.activity.sendTimer != null) {
            owner.activity.sendTimer.cancel();
            owner.activity.sendTimer = null;
        }

        // 保存当前连接的设备名称
        PreferenceHelper.getInstance().putString("deviceName", owner.deviceName);
        MyApp.getBleService().disconnect2();
        owner.activity.sendTimer = new Timer();
        // 10000 ms is a fallback that closes the dialog if nothing else has done so by then.
        owner.activity.sendTimer.schedule(new CancelDialogTask(owner.activity), 10000);
        if (owner.activity.isNetworkConnected(owner.activity)) {
            owner.activity.postMessage(owner.deviceId);
            Log.i("QuitActivity", "有网络" + owner.activity.owner);
        } else {
            owner.activity.progressDialog.cancel();
            Log.i("QuitActivity", "无网络" + owner.activity.owner);
            if (owner.activity.owner.equals(owner.deviceId)) {
                // 6666 with an ID bundle is the same message PhoneQueryCallback sends when the
                // server result is not "0".
                Message message = owner.activity.handler.obtainMessage(6666);
                Bundle bundle = new Bundle();
                bundle.putString("ID", owner.deviceId);
                message.setData(bundle);
                message.sendToTarget();
            } else {
                ToastUtil.showToast(owner.activity, "请连接网络");
            }

        }
    }
}

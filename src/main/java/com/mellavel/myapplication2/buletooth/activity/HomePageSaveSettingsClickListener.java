/*
 * Saves the anti-theft change from a dialog. It reads the stored speed, power and mode flags and
 * marks antiTheft "1". It queues a mix command with speed 100, then one with the previous maxSpeed
 * and noChargeBoost forced to "1". Last, it stores maxSpeed 100 and asks for the guard settings.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.DialogInterface;

import com.mellavel.myapplication2.buletooth.utils.AppUtils;
import com.mellavel.myapplication2.buletooth.utils.BluetoothCommands;

/**
 * 保存设置OnClickListener
 */
class HomePageSaveSettingsClickListener implements DialogInterface.OnClickListener {
    final HomePageActivity activity;

    HomePageSaveSettingsClickListener(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        // 获取当前设置值
        int currentAntiTheft = AppUtils.getIntPref(activity, "maxSpeed", 100);
        int maxPower = AppUtils.getIntPref(activity, "maxStartElectricity", 100);
        String noChargeBoost = AppUtils.getStringPref(activity, "noChargeBoost", "1");
        String noChargeGoing = AppUtils.getStringPref(activity, "noChargeGoing", "1");
        String rideMode = AppUtils.getStringPref(activity, "rideMode", "1");

        // 先发送防盗设置的指令
        AppUtils.putStringPref(activity, "antiTheft", "1");
        byte[] closeAntiTheftCommand = BluetoothCommands.buildMixCommand(100, maxPower, noChargeBoost + noChargeGoing + rideMode);
        activity.sendBytesDelayed(closeAntiTheftCommand);

        // 再保存之前的设置
        AppUtils.putStringPref(activity, "noChargeBoost", "1");
        byte[] saveSettingsCommand = BluetoothCommands.buildMixCommand(currentAntiTheft, maxPower, "1" + noChargeGoing + rideMode);
        activity.sendBytesDelayed(saveSettingsCommand);

        // 重置maxSpeed并请求守护设置
        AppUtils.putIntPref(activity, "maxSpeed", 100);
        activity.requestGuardSettings();
    }
}

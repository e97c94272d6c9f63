/*
 * Dialog button handler that stores noChargeBoost "1" and sends one mix command, then calls
 * requestGuardSettings. The command is built from the stored maxSpeed, maxStartElectricity and the
 * other two flags. maxSpeed and antiTheft keep their stored values.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.DialogInterface;

import com.mellavel.myapplication2.buletooth.utils.AppUtils;
import com.mellavel.myapplication2.buletooth.utils.BluetoothCommands;

/**
 * 保存防盗速度OnClickListener
 */
class HomePageSaveSpeedClickListener implements DialogInterface.OnClickListener {
    final HomePageActivity activity;

    HomePageSaveSpeedClickListener(HomePageActivity activity) {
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

        // 保存动力模式设置
        AppUtils.putStringPref(activity, "noChargeBoost", "1");
        // With nothing stored, the defaults give the arguments 100, 100 and "111"; a stored
        // rideMode "2" would give "112".
        byte[] saveSettingsCommand = BluetoothCommands.buildMixCommand(currentAntiTheft, maxPower, "1" + noChargeGoing + rideMode);
        activity.sendBytesDelayed(saveSettingsCommand);

        // 请求守护设置
        activity.requestGuardSettings();
    }
}

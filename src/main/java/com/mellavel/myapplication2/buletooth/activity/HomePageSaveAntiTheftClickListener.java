/*
 * Dialog button handler that turns anti-theft off and resends the mix settings. It reads the
 * stored maxSpeed, maxStartElectricity and three mode flags, then writes antiTheft "1". It sends
 * one mix command with 100 first, then a second with the saved maxSpeed and the first flag forced
 * to "1". Finally it resets maxSpeed to 100 and calls requestGuardSettings.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.DialogInterface;

import com.mellavel.myapplication2.buletooth.utils.AppUtils;
import com.mellavel.myapplication2.buletooth.utils.BluetoothCommands;

/**
 * 保存关闭防盗OnClickListener
 */
class HomePageSaveAntiTheftClickListener implements DialogInterface.OnClickListener {
    final HomePageActivity activity;

    HomePageSaveAntiTheftClickListener(HomePageActivity activity) {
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

        // 关闭防盗功能
        AppUtils.putStringPref(activity, "antiTheft", "1");
        // The third argument joins the three flag strings. For example, "0", "1", "2" gives "012"
        // here, and the second command sends "112" because its first flag is replaced by "1".
        byte[] closeAntiTheftCommand = BluetoothCommands.buildMixCommand(100, maxPower, noChargeBoost + noChargeGoing + rideMode);
        activity.sendBytesDelayed(closeAntiTheftCommand);

        // 保存其他设置
        AppUtils.putStringPref(activity, "noChargeBoost", "1");
        byte[] saveSettingsCommand = BluetoothCommands.buildMixCommand(currentAntiTheft, maxPower, "1" + noChargeGoing + rideMode);
        activity.sendBytesDelayed(saveSettingsCommand);

        // 重置maxSpeed并请求守护设置
        AppUtils.putIntPref(activity, "maxSpeed", 100);
        activity.requestGuardSettings();
    }
}

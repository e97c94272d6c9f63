/*
 * Runs on its own thread to compare a three-byte device code with two known codes. On a match it
 * stores a controller label under "VERSION" and posts a message to SettingActivity's uiHandler, so
 * the UI work happens on the handler's thread. Any other code does nothing.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.util.Log;

import com.mellavel.myapplication2.buletooth.utils.PreferenceHelper;

import java.util.Arrays;

class DeviceTypeThread extends Thread {
    final SettingActivity activity;
    final byte[] deviceCode;
    
    DeviceTypeThread(SettingActivity settingactivity, byte[] code) {
        activity = settingactivity;
        deviceCode = code;
    }
    
    @Override
    public void run() {
        byte[] b = deviceCode;
        byte[] b1 = new byte[3];
        b1[0] = -58;
        b1[1] = 1;
        b1[2] = 4;
        // Arrays.equals compares the length and every byte, so a null code or one of a different
        // length matches neither branch.
        if (Arrays.equals(b,b1)) {
            Log.i("SettingActivity", " 普通控制器");
            activity.uiHandler.obtainMessage(121).sendToTarget();
            PreferenceHelper.getInstance().put("VERSION", "普通控制器");
        } else if (Arrays.equals(deviceCode,new byte[] {-58, 1, 5})) {
            Log.i("SettingActivity", " 云防盗控制器");
            PreferenceHelper.getInstance().put("VERSION", "云防盗控制器");
            activity.uiHandler.obtainMessage(11).sendToTarget();
        }
    }
}

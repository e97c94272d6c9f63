/*
 * Classifies a controller reply by comparing commandBytes against two three-byte patterns that
 * differ only in their last byte, 4 or 5. It posts message 121 or 11 to the activity's uiHandler,
 * where UserSettingHandler hides or shows the ride-mode, guard and max-speed rows. Any other reply
 * posts nothing.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.util.Log;

import java.util.Arrays;

class ControllerTypeThread extends Thread {
    final UserSettingActivity activity;
    final byte[] commandBytes;

    ControllerTypeThread(UserSettingActivity activity, byte[] commandBytes) {
        this.activity = activity;
        this.commandBytes = commandBytes;
    }

    public void run() {
        if (Arrays.equals(commandBytes, new byte[]{-58, 1, 4})) {
            Log.i("SettingActivity", " 普通控制器");
            activity.uiHandler.obtainMessage(121).sendToTarget();
        } else if (Arrays.equals(commandBytes, new byte[]{-58, 1, 5})) {
            Log.i("SettingActivity", " 云防盗控制器");
            activity.uiHandler.obtainMessage(11).sendToTarget();
        }
    }
}

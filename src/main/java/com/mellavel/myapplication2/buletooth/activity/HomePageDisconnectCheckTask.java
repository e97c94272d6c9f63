/*
 * Timer task that runs only while the BLE service exists and Bluetooth is enabled. It logs
 * AppUtils.isUpdating and calls disconnect2 only when that flag is set; otherwise the run has no
 * effect.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.util.Log;

import com.mellavel.myapplication2.buletooth.app.MyApp;
import com.mellavel.myapplication2.buletooth.utils.AppUtils;

import java.util.TimerTask;

/**
 * HomePageActivity的断开连接检查Timer任务
 */
class HomePageDisconnectCheckTask extends TimerTask {

    final HomePageActivity activity;

    HomePageDisconnectCheckTask(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (MyApp.getBleService() != null && MyApp.getBluetoothAdapter().isEnabled()) {
            Log.e("HomePageActivity", "超过五秒断线 " + AppUtils.isUpdating);
            if (AppUtils.isUpdating) {
                MyApp.getBleService().disconnect2();
            }
        }
    }
}

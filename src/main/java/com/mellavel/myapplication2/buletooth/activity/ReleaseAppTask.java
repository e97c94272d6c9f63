/*
 * Runnable built with an UpgradeSuccessClickListener that, when run, calls disconnect2 on the
 * application's BLE service.
 */
package com.mellavel.myapplication2.buletooth.activity;

import com.mellavel.myapplication2.buletooth.app.MyApp;

// 释放本地应用
class ReleaseAppTask implements Runnable {

    final UpgradeSuccessClickListener owner;

    ReleaseAppTask(UpgradeSuccessClickListener activity) {
        this.owner = activity;
    }
    public void run() {
        MyApp.getBleService().disconnect2();
    }
}

/*
 * Runnable posted 30 s after the finish message. If it is not removed first, it disconnects the
 * device through the BLE service and releases the dialog.
 */
package com.mellavel.myapplication2.buletooth.dialog;

import android.util.Log;

/**
 * OAD升级超时  30秒
 */
class TimeoutTask implements Runnable {
    final OadDialog dialog;

    TimeoutTask(OadDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void run() {
        Log.w("OadDialog", "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u03f3\ufffd\u02b1(30s)\u03b4\ufffd\ufffd\ufffd\u07e3\ufffdAPP\u01ff\ufffd\u0436\u03ff\ufffd");
        dialog.bleService.getBleService().disconnect(dialog.deviceAddress);
        dialog.release();
    }
}

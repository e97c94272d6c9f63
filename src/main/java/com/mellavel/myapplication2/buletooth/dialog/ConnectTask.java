/*
 * Runnable posted by OadDialog one second after setup when the device is not yet connected; it
 * asks bleService to connect to the dialog's address.
 */
package com.mellavel.myapplication2.buletooth.dialog;

/**
 * 延时连接
 */
class ConnectTask implements Runnable {
    final OadDialog dialog;
    ConnectTask(OadDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.bleService.connectAuto(dialog.deviceAddress, true);
    }
}

/*
 * Calls the BLE service's connectAuto for the given address on its own thread, so the call does
 * not run on the auto-connect timer's thread.
 */
package com.mellavel.myapplication2.buletooth.activity;

import com.mellavel.myapplication2.buletooth.app.MyApp;

/**
 * HomePageActivity自动连接的子线程
 */
class HomePageConnectThread extends Thread {
    final HomePageAutoConnectTask owner;
    final String address;

    HomePageConnectThread(HomePageAutoConnectTask owner, String address) {
        this.owner = owner;
        this.address = address;
    }

    @Override
    public void run() {
        MyApp.getBleService().connectAuto(address, true);
    }
}

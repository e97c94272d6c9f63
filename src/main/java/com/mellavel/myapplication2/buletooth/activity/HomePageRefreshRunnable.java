/*
 * Runnable posted 1.5 s after an address-bearing fix. It calls stopLocationUpdates through the
 * listener's activity reference.
 */
package com.mellavel.myapplication2.buletooth.activity;

/**
 * 刷新Runnable
 */
class HomePageRefreshRunnable implements Runnable {
    final HomePageAMapLocationListener listener;

    HomePageRefreshRunnable(HomePageAMapLocationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.stopLocationUpdates();
    }
}

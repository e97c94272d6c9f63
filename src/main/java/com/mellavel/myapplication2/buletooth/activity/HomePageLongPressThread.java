/*
 * Delayed long-press action. After a 1.5 s sleep it sets skipNextArm and posts a reset of
 * armButton's pressed state. When AppUtils.isDebug is set, it also feeds SELECT_MODE_2 into
 * onReceive.
 */
package com.mellavel.myapplication2.buletooth.activity;

import com.mellavel.myapplication2.buletooth.utils.AppUtils;
import com.mellavel.myapplication2.buletooth.utils.BluetoothCommands;

/**
 * 长按线程
 */
class HomePageLongPressThread extends Thread {
    final HomePageLongPressListener listener;

    HomePageLongPressThread(HomePageLongPressListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            sleep(1500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        listener.activity.skipNextArm = true;
        listener.activity.armButton.post(new HomePageResetPressedRunnable(this));
        if (AppUtils.isDebug) {
            listener.activity.onReceive(BluetoothCommands.SELECT_MODE_2);
            System.out.println("防强1");
        }
    }
}

/*
 * Posted through armButton.post so the pressed-state reset runs on the UI thread; the long-press
 * thread cannot change views itself.
 */
package com.mellavel.myapplication2.buletooth.activity;

/**
 * 重置按下状态Runnable
 */
class HomePageResetPressedRunnable implements Runnable {
    final HomePageLongPressThread thread;

    HomePageResetPressedRunnable(HomePageLongPressThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        thread.listener.activity.armButton.setPressed(false);
        System.out.println("防强2");
    }
}

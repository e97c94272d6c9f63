package com.mellavel.myapplication2.buletooth.activity;

/**
 * Shows the not-verified toast on the UI thread.
 */
class UnverifiedRunnable implements Runnable {
    final ReceiveDataThread2 thread;

    UnverifiedRunnable(ReceiveDataThread2 receiveDataThread2) {
        this.thread = receiveDataThread2;
    }

    @Override
    public void run() {
        this.thread.activity.showToast(2131296562);
    }
}

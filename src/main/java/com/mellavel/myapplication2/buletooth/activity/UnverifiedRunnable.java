/*
 * Shows the no_verify toast; ReceiveDataThread2 posts it with runOnUiThread, so the toast is
 * created on the UI thread.
 */
package com.mellavel.myapplication2.buletooth.activity;

import com.mellavel.myapplication2.R;

class UnverifiedRunnable implements Runnable {
    final ReceiveDataThread2 thread;

    UnverifiedRunnable(ReceiveDataThread2 receiveDataThread2) {
        this.thread = receiveDataThread2;
    }

    @Override
    public void run() {
        this.thread.activity.showToast(R.string.no_verify);
    }
}

/*
 * Runnable that ReceiveDataThread3 posts to the UI thread on an end frame; it shows the
 * no-permission string through QuitActivity.showToast.
 */
package com.mellavel.myapplication2.buletooth.activity;

import com.mellavel.myapplication2.R;

// 接收到错误回复
class ShowErrorRunnable implements Runnable {

   final ReceiveDataThread3 owner;

    ShowErrorRunnable(ReceiveDataThread3 thread) {
        this.owner = thread;
    }
    @Override
    public void run() {
        owner.activity.showToast(R.string.mlv_you_dont_have_permission);
    }
}

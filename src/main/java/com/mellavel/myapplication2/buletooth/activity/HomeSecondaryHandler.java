package com.mellavel.myapplication2.buletooth.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Second handler of the home screen: message 1 (SendMessageTask) opens the one-time popup.
 */
class HomeSecondaryHandler extends Handler {
    final HomePageActivity activity;

    HomeSecondaryHandler(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Does nothing once the activity is finishing. Any code other than 1 is ignored.
        if (msg.what == 1 && !activity.isFinishing()) {
            activity.showPopupWindow();
        }
    }
}

/*
 * Handles messages for a BaseActivity. A message whose what is 1 clears the stored "address"
 * preference, and every other code is ignored.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.os.Handler;
import android.os.Message;

import com.mellavel.myapplication2.buletooth.utils.AppUtils;

class BaseActivityHandler extends Handler {
    final BaseActivity activity;

    BaseActivityHandler(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                AppUtils.putStringPref(this.activity.appContext, "address", "");
            // After its write, case 1 runs on into this empty default, which adds nothing.
            default:
        }
    }
}

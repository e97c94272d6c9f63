package com.mellavel.myapplication2.buletooth.activity;

import android.os.Handler;
import android.os.Message;

import com.mellavel.myapplication2.buletooth.utils.ToastUtil;

/**
 * Runs on the thread that owns its looper; message codes 10, 11, 12 and 121 switch layouts, resume
 * shake detection or start a delayed send.
 */
class SettingMessageHandler extends Handler {
    final SettingActivity activity;

    SettingMessageHandler(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Sent by the shake timer task after its wait, re-arming shake detection and stopping
            // the timer.
            case 10:
                SettingActivity.shakeEnabled = true;
                this.activity.cancelTimer();
                break;
            case 11:
                // 0 is View.VISIBLE; 8 below is View.GONE.
                this.activity.autoOffLayout.setVisibility(0);
                this.activity.alarmLayout.setVisibility(0);
                this.activity.voiceLayout.setVisibility(0);
                this.activity.boostLayout.setVisibility(0);
                this.activity.speedLayout.setVisibility(0);
                ToastUtil.showToast(this.activity, "\u4e91\u9632\u76d7\u63a7\u5236\u5668");
                break;
            case 12:
                new DelayedSendThread(this).start();
                break;
            case 121:
                ToastUtil.showToast(this.activity, "\u666e\u901a\u63a7\u5236\u5668");
                this.activity.autoOffLayout.setVisibility(8);
                this.activity.alarmLayout.setVisibility(8);
                this.activity.voiceLayout.setVisibility(8);
                this.activity.boostLayout.setVisibility(8);
                this.activity.speedLayout.setVisibility(8);
                break;
        }
        // Runs for every message, including unmatched codes, and does nothing unless the shared
        // vibrate flag is set.
        new FlagResetThread(this).start();
    }
}

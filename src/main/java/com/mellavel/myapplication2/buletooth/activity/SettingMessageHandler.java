/*
 * Handler behind SettingActivity's uiHandler that applies shake and controller messages on its
 * looper's thread. Message 10 re-arms shake detection and cancels the shake timer, 11 shows the
 * extra option rows, 12 starts a background SELECT_MODE_3 send, and 121 hides those rows again.
 * After every message, unknown ones included, it starts FlagResetThread.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.mellavel.myapplication2.buletooth.utils.ToastUtil;

class SettingMessageHandler extends Handler {
    final SettingActivity activity;

    SettingMessageHandler(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 10:
                // The flag is set before cancelTimer, so the next strong shake can start a new
                // cycle.
                SettingActivity.shakeEnabled = true;
                this.activity.cancelTimer();
                break;
            case 11:
                // Messages 11 and 121 toggle the same five rows, each with its own toast.
                this.activity.autoOffLayout.setVisibility(View.VISIBLE);
                this.activity.alarmLayout.setVisibility(View.VISIBLE);
                this.activity.voiceLayout.setVisibility(View.VISIBLE);
                this.activity.boostLayout.setVisibility(View.VISIBLE);
                this.activity.speedLayout.setVisibility(View.VISIBLE);
                ToastUtil.showToast(this.activity, "\u4e91\u9632\u76d7\u63a7\u5236\u5668");
                break;
            case 12:
                new DelayedSendThread(this).start();
                break;
            case 121:
                ToastUtil.showToast(this.activity, "\u666e\u901a\u63a7\u5236\u5668");
                this.activity.autoOffLayout.setVisibility(View.GONE);
                this.activity.alarmLayout.setVisibility(View.GONE);
                this.activity.voiceLayout.setVisibility(View.GONE);
                this.activity.boostLayout.setVisibility(View.GONE);
                this.activity.speedLayout.setVisibility(View.GONE);
                break;
        }
        new FlagResetThread(this).start();
    }
}

/*
 * Timer task that vibrates in a 300/600 ms pattern and keeps the SoundPlayer in the activity's
 * alarmController. The a022 sound starts only when the player reports it is stopped, so repeated
 * runs do not restart a sound that is still playing.
 */
package com.mellavel.myapplication2.buletooth.activity;

import com.mellavel.myapplication2.R;
import com.mellavel.myapplication2.buletooth.utils.SoundPlayer;
import com.mellavel.myapplication2.buletooth.utils.VibratorUtil;

import java.util.TimerTask;

// 震动定时任务
class VibrateTimerTask extends TimerTask {
    final QuitActivity activity;

    VibrateTimerTask(QuitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        VibratorUtil.vibratePattern(activity, new long[]{300, 600, 300, 600}, false);

        activity.alarmController = SoundPlayer.getInstance(activity);
        if (activity.alarmController.isStopped()) {
            activity.alarmController.play(R.raw.a022);
        }
    }
}

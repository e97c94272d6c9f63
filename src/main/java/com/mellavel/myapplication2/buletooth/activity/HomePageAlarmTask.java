/*
 * Timer task for the repeating alarm. Each tick vibrates once with the pattern {300, 600, 300,
 * 600} and starts the alert sound through the shared SoundPlayer.
 */
package com.mellavel.myapplication2.buletooth.activity;

import com.mellavel.myapplication2.R;
import com.mellavel.myapplication2.buletooth.utils.SoundPlayer;
import com.mellavel.myapplication2.buletooth.utils.VibratorUtil;

import java.util.TimerTask;

class HomePageAlarmTask extends TimerTask {

    final HomePageActivity activity;

    HomePageAlarmTask(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        long[] pattern;
        boolean repeat;
        pattern = new long[]{300, 600, 300, 600};
        repeat = false;
        VibratorUtil.vibratePattern(activity, pattern, repeat);

        activity.alarmPlayer = SoundPlayer.getInstance(activity);// 得到单例对象
        // Checking isStopped keeps each 3-second tick from restarting a sound that is still
        // playing.
        if (activity.alarmPlayer.isStopped()) {
            activity.alarmPlayer.play(R.raw.alert);// 播放声音文件
        }
    }
}

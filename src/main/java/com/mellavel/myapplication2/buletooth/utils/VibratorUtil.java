package com.mellavel.myapplication2.buletooth.utils;

import android.app.Activity;
import android.app.Service;
import android.os.Vibrator;

/**
 * Describe: 设备震动工具类
 */
public class VibratorUtil {

    /**
     * @param activity
     * @param pattern 震动模式
     * @param isRepeat  是否重复震动
     */
    public static void vibratePattern(Activity activity, long[] pattern, boolean isRepeat) {
        //获取系统震动服务
        Vibrator vib = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
        // Repeat index 1 replays the pattern from its second element until cancelled, so a pattern
        // shorter than two elements throws ArrayIndexOutOfBoundsException.
        vib.vibrate(pattern, isRepeat ? 1 : -1); //-1不重复，非-1为从pattern的指定下标开始重复
    }

}

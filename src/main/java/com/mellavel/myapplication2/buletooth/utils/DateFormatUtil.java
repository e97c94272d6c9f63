/*
 * Formats an epoch-millisecond time with a caller-supplied SimpleDateFormat pattern, in the
 * default locale and time zone. A fresh formatter is built per call, and an invalid pattern throws
 * IllegalArgumentException.
 */
package com.mellavel.myapplication2.buletooth.utils;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatUtil {
    /**
     * 获取固定格式的日期
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatDate(long time,String format) {
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

}

/*
 * Passes the current time in milliseconds to DateFormatUtil for formatting.
 */
package com.mellavel.myapplication2.buletooth.utils;

public class DateUtil {

    /**
     * Now, as "yyyy-MM-dd HH:mm:ss".
     */
    public static String currentDate() {
        return DateFormatUtil.formatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
    }
}

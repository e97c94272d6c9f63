/*
 * Stores and reads one string under a fixed key in a private preferences file. getRefreshTime
 * returns an empty string until setRefreshTime has been called.
 */
package com.mellavel.myapplication2.buletooth.pulltorefreshswipemenulistview.library;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the text of the last refresh time shown in the pull-down header.
 */
public class RefreshTime {

    private static final String PREFS = "refresh_time";
    private static final String KEY = "time";

    public static String getRefreshTime(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return prefs.getString(KEY, "");
    }

    public static void setRefreshTime(Context context, String time) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // commit writes synchronously, so the value is stored when this method returns.
        prefs.edit().putString(KEY, time).commit();
    }
}

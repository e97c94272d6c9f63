/*
 * Shows a long-duration Toast with the given text. Call it from a thread with a Looper, normally
 * the UI thread.
 */
package com.mellavel.myapplication2.buletooth.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Describe: Toast工具类
 */
public class ToastUtil {

    public static void showToast(final Context context, final String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

}

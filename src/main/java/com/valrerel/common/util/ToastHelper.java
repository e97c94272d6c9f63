package com.valrerel.common.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast helper of the common module.
 */
public class ToastHelper {

    /**
     * Always the short duration; call it from a thread with a Looper, normally the main one.
     */
    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}

/*
 * Returns the display metrics of the context's resources: screen size in pixels and density.
 */
package com.valrerel.common.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtils {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}

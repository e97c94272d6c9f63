/*
 * Holds references in a static list shared by the whole process. track adds an activity only once,
 * even if called again, and remove drops it.
 */
package com.mellavel.myapplication2.buletooth.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the activities that registered themselves, until they remove themselves.
 */
public class ActivityStackUtil {

    private static final List<Activity> activities = new ArrayList<Activity>();

    public static void track(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static void remove(Activity activity) {
        activities.remove(activity);
    }
}

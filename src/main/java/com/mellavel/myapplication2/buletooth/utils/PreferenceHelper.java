/*
 * Singleton wrapper over the loginInfo preferences. getInstance builds it from MyApp's application
 * context if init has not run, and init replaces any existing instance. Each put method commits
 * synchronously before returning. put chooses the stored type from the value's runtime class.
 */
package com.mellavel.myapplication2.buletooth.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.mellavel.myapplication2.buletooth.app.MyApp;

/**
 * The "loginInfo" preferences that the screens also open directly, reached without a Context.
 */
public class PreferenceHelper {
    /**
     * Read and written only inside the two synchronized static methods, which share the class
     * lock.
     */
    private static PreferenceHelper instance = null;
    private SharedPreferences preferences;

    private PreferenceHelper(Context context) {
        preferences = context.getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
    }

    public static synchronized void init(Context context) {
        // Always makes a new instance, so a second init replaces the first.
        instance = new PreferenceHelper(context);
    }

    public static synchronized PreferenceHelper getInstance() {
        if (instance == null) {
            instance = new PreferenceHelper(MyApp.getAppContext());
        }
        return instance;
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).commit();
    }

    /**
     * Stores an Integer or Boolean as such, anything else as its text.
     */
    public void put(String key, Object value) {
        if (value instanceof Integer) {
            putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            putBoolean(key, (Boolean) value);
        } else {
            // Null is stored as the text "null" by String.valueOf, and a Long or Float becomes
            // text, so reading such a value back needs getString.
            putString(key, String.valueOf(value));
        }
    }
}

/*
 * Lazily created singleton whose only work is init, which hands the Application to
 * PreferenceHelper.init.
 */
package com.mellavel.myapplication2.buletooth.app;

import android.app.Application;

import com.mellavel.myapplication2.buletooth.utils.PreferenceHelper;

/**
 * Process-wide set-up that MyApp.onCreate runs first: PreferenceHelper gets the application
 * context.
 */
public class AppInitializer {
    private static AppInitializer instance;

    private AppInitializer() {
    }

    /**
     * The first call creates the instance, and later calls return that same one.
     */
    public static AppInitializer getInstance() {
        if (instance == null) {
            instance = new AppInitializer();
        }
        return instance;
    }

    public void init(Application application) {
        PreferenceHelper.init(application);
    }
}

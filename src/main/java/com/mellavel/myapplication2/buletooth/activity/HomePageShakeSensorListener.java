/*
 * Shake detector. When the length of the x, y, z vector exceeds 20 and isSensorEnabled is true, it
 * replaces the activity's refreshTimer and zeroes tickCount. It then schedules VibrateAndSleepTask
 * after 10 ms, repeating every defaultDelayMs.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import java.util.Timer;

/**
 * 摇一摇监听器
 */
class HomePageShakeSensorListener implements SensorEventListener {
    final HomePageActivity activity;

    HomePageShakeSensorListener(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] values = event.values;
        float x = values[0];
        float y = values[1];
        float z = values[2];
        // For example, (12, 12, 12) gives sqrt(432), about 20.8, and triggers, while (10, 10, 10)
        // gives about 17.3 and does not.
        float magnitude = (float) Math.sqrt(z * z + x * x + y * y);
        if (magnitude > 20) {
            if (activity.isSensorEnabled) {
                // The previous timer is cancelled before the field is replaced, so a repeated
                // shake restarts the cycle with tickCount at 0.
                activity.cancelRefreshTimer();
                activity.refreshTimer = new Timer();
                activity.tickCount = 0;
                activity.refreshTimer.schedule(new VibrateAndSleepTask(activity), 10, HomePageActivity.defaultDelayMs);
            }
        }
    }
}

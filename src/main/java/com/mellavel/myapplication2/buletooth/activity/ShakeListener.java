/*
 * Sensor listener that starts a vibration cycle when the magnitude of the three values exceeds 20
 * while shake detection is enabled.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import java.util.Timer;

class ShakeListener implements SensorEventListener {
    final SettingActivity activity;

    ShakeListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] v = event.values;
        float vx = v[0];
        float vy = v[1];
        float vz = v[2];
        // The magnitude is the Euclidean norm: for example, (12, 12, 12) gives about 20.8 and
        // triggers, while (10, 10, 10) gives about 17.3 and does not.
        if (((float) Math.sqrt((double) (((vz * vz) + (vx * vx)) + (vy * vy)))) > 20.0f && SettingActivity.shakeEnabled) {
            // The old timer is cancelled first, so only one cycle runs at a time. The task first
            // fires after 10 ms and then repeats every refreshInterval.
            this.activity.cancelTimer();
            this.activity.timer = new Timer();
            this.activity.tempCounter = 0;
            this.activity.timer.schedule(new VibrateTimerTask2(this.activity), 10, (long) SettingActivity.refreshInterval);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}

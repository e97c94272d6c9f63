/*
 * Watches sensor readings. When the vector magnitude exceeds the activity's threshold while
 * shaking is enabled, it restarts the activity's timer with a ShakeVibrateTask. The task first
 * runs after 10 ms and then repeats every sendInterval.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import java.util.Timer;

class ShakeSensorListener implements SensorEventListener {
    final UserSettingActivity activity;

    ShakeSensorListener(UserSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        //calculate acceleration value
        float command = (float) Math.sqrt(z * z + x * x + y * y);

        //Determine whether the acceleration value is greater than the threshold
        if (command > activity.threshold && UserSettingActivity.shakeEnabled) {

            // cancelTimer runs before the field is replaced and counter is reset, while the
            // previous Timer is still reachable through that field.
            activity.cancelTimer();

            activity.timer = new Timer();
            activity.counter = 0;
            activity.timer.schedule(new ShakeVibrateTask(activity), 10L, UserSettingActivity.sendInterval);
        }

    }
}

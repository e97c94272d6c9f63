/*
 * Gates touches on UserSettingActivity views by returning true, which consumes the event, while
 * the activity is not connected.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.MotionEvent;
import android.view.View;

import com.mellavel.myapplication2.R;
import com.mellavel.myapplication2.buletooth.utils.AppUtils;

class VehicleTouchListener implements View.OnTouchListener {
    final UserSettingActivity activity;

    VehicleTouchListener(UserSettingActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.reaction_settingId:
                // In debug mode, with connected and wasConnected both false, the bar is disabled
                // and then re-enabled; connected ends true, wasConnected ends false, and false is
                // returned so the touch reaches the bar. With connected false but wasConnected
                // true, the bar stays disabled and the touch is consumed.
                if (AppUtils.isDebug) {
                    if (!activity.connected) {
                        activity.calibrationSeekBar.setEnabled(false);
                    }
                    if (!activity.connected && !activity.wasConnected) {
                        activity.wasConnected = true;
                        activity.connected = true;
                        activity.wasConnected = false;
                        activity.calibrationSeekBar.setEnabled(true);
                    }
                    return !activity.connected;
                }
                // Outside debug mode, touches on this bar are never consumed.
                return false;
        }
        return !activity.connected;
    }
}

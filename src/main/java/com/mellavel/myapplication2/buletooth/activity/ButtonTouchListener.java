/*
 * Touch filter for SettingActivity's calibration seek bar, driven by the pendingUp and pendingDown
 * flags that SeekBarListener clears when a drag ends. Returning false lets the bar handle the
 * touch; returning true consumes it.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.MotionEvent;
import android.view.View;

import com.mellavel.myapplication2.R;
import com.mellavel.myapplication2.buletooth.utils.AppUtils;

class ButtonTouchListener implements View.OnTouchListener {
    final SettingActivity activity;

    ButtonTouchListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.calibration_seek_bar:
                // Outside debug mode, a touch on the calibration bar always passes through to the
                // bar.
                if (!AppUtils.isDebug) {
                    return false;
                }
                if (!this.activity.pendingUp) {
                    this.activity.calibrationSeekBar.setEnabled(false);
                }
                // The sending flag is set and cleared at once, so only pendingUp stays set after
                // this block.
                if (!this.activity.pendingUp && !this.activity.pendingDown) {
                    this.activity.pendingDown = true;
                    this.activity.pendingUp = true;
                    this.activity.pendingDown = false;
                    this.activity.calibrationSeekBar.setEnabled(true);
                    break;
                }
        }
        // Any view that reaches this point passes the touch on only while pendingUp is set;
        // otherwise the event is consumed.
        if (this.activity.pendingUp) {
            return false;
        }
        return true;
    }
}

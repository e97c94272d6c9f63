package com.mellavel.myapplication2.buletooth.activity;

import android.view.MotionEvent;
import android.view.View;

import com.mellavel.myapplication2.R;
import com.mellavel.myapplication2.buletooth.utils.AppUtils;

/**
 * Lets the calibration bar be touched only in debug mode, and guards it with the activity's touch
 * flags.
 */
class ButtonTouchListener implements View.OnTouchListener {
    final SettingActivity activity;

    ButtonTouchListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.textView5:
                // Returning false passes the event on without the checks below.
                if (!AppUtils.isDebug) {
                    return false;
                }
                if (!this.activity.touchActive) {
                    this.activity.calibrationSeekBar.setEnabled(false);
                }
                // The sending flag is set and cleared at once, so only touchActive stays set after
                // this block.
                if (!this.activity.touchActive && !this.activity.touchSending) {
                    this.activity.touchSending = true;
                    this.activity.touchActive = true;
                    this.activity.touchSending = false;
                    this.activity.calibrationSeekBar.setEnabled(true);
                    break;
                }
        }
        // Once the touch is active, events go on to the view; otherwise true consumes them.
        if (this.activity.touchActive) {
            return false;
        }
        return true;
    }
}

/*
 * Countdown for the verification-code button on RegisterActivity: each tick shows the seconds left
 * plus a wait message, and finishing re-enables the button with its original label.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.os.CountDownTimer;

import com.mellavel.myapplication2.R;

class CodeCountdownTimer extends CountDownTimer {

    final RegisterActivity activity;

    CodeCountdownTimer(RegisterActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture,countDownInterval);
        this.activity =activity;

    }

    public void onFinish() {
        activity.getCaptchaText.setEnabled(true);
        activity.getCaptchaText.setText( R.string.mlv_get_the_verification_code);
    }


    public void onTick(long paramLong) {
        // paramLong is milliseconds remaining and integer division drops the fraction, so 59800 ms
        // shows as 59.
        activity.getCaptchaText.setText(new StringBuilder().append(paramLong / 1000L).append(activity.getString(R.string.mlv_try_again_later)).toString());
    }

}

package com.valrerel.common.utils;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * Counts down on a button: it is disabled and shows the seconds left, then gets its text back.
 */
public class ButtonCountDownTimer extends CountDownTimer {
    private Button button;
    private CharSequence text;

    public ButtonCountDownTimer(long millisInFuture, long countDownInterval, Button button) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        // The label at construction is what onFinish restores, so set the button's text before
        // creating the timer.
        this.text = button.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        // Whole seconds, rounded down: 59999 ms left shows "59s".
        button.setText(millisUntilFinished / 1000L + "s");
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setText(text);
    }
}

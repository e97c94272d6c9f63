/*
 * Each tick writes the whole seconds left plus a skip label; 4999 ms shows 4. On finish it shows a
 * done label, sets tag 1 and clicks the view so its click listener proceeds.
 */
package com.mellavel.myapplication2.buletooth.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

public class SkipAdCountDownTimer extends CountDownTimer {
    private TextView adText;

    public SkipAdCountDownTimer(long millisInFuture, long countDownInterval, TextView adText) {
        super(millisInFuture, countDownInterval);
        this.adText = adText;
    }

    @Override
    public void onFinish()
    {
        adText.setText("完毕");
        adText.setClickable(true);

        //倒计时结束后自动触发点击
        adText.setTag(1);
        adText.performClick();
    }

    @Override
    public void onTick(long millisUntilFinished)
    {
        adText.setClickable(true);

        adText.setText(millisUntilFinished / 1000 + " 跳过广告");
    }
}

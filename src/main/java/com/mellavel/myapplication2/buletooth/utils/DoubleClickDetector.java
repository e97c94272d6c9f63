/*
 * Tells single clicks from double clicks. Each click must be routed to onClick, which arms an 800
 * ms timer if none is pending and compares the time since the previous click. A second click
 * within 800 ms cancels the timer and reports onDoubleClick. Otherwise the timer's
 * ClickTimeoutTask, which shares the timer and listener fields, reports onSingleClick.
 */
package com.mellavel.myapplication2.buletooth.utils;

import android.view.View;

import java.util.Timer;

public class DoubleClickDetector {
    private View view = null;
    private final long doubleClickInterval = 800; // 双击之间的最大时间间隔(单位: 毫秒)
    private long lastClickTime = 0;
    private int clickCount = 0;
    ClickCallback listener = null;
    private Timer timer = null;

    public DoubleClickDetector(View view, ClickCallback listener) {
        this.view = view;
        this.listener = listener;
    }

    // 超时后回调单击
    private void scheduleReset() {
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new ClickTimeoutTask(this), doubleClickInterval);
        }
    }

    final void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 必须调用该函数，才能检测双击
     */
    public void onClick() {
        scheduleReset();

        // lastClickTime of zero means no click has been seen yet.
        if (lastClickTime == 0) {
            lastClickTime = System.currentTimeMillis();
        } else if ((System.currentTimeMillis() - lastClickTime) > doubleClickInterval) {
            lastClickTime = System.currentTimeMillis();
            // An odd clickCount means the last quick pair was reported as a double. A slow click
            // makes it even again, so the next quick click counts as a new double. For example,
            // clicks at 0 and 500 ms set the count to 1 (double), a click at 2000 resets it to 0,
            // and a click at 2300 sets it to 1 (double).
            if (clickCount % 2 == 1) {
                clickCount--;
            }
        } else {
            ++clickCount;
            lastClickTime = System.currentTimeMillis();
            if (clickCount % 2 == 1 && listener != null) {
                cancelTimer();
                listener.onDoubleClick(view);
            }
        }
    }
}

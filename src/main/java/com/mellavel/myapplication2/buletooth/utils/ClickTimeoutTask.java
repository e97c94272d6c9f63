/*
 * Fires when no second click arrives in time. It clears the detector's timer, then reports a
 * single click if a listener is set, running on the Timer's background thread rather than the UI
 * thread.
 */
package com.mellavel.myapplication2.buletooth.utils;

import java.util.TimerTask;

class ClickTimeoutTask extends TimerTask
{

    final DoubleClickDetector outer;

    ClickTimeoutTask(DoubleClickDetector detector)
    {
        super();
        outer = detector;
    }

    @Override
    public void run()
    {
        outer.cancelTimer();
        if(outer.listener != null) {
            outer.listener.onSingleClick();
        }

    }
}

/*
 * Animates a view's horizontal scroll from msg.arg1 to msg.arg2 for SwipeListView and invalidates
 * the list after each step. The first message, carrying the view in obj, sets up the run, and the
 * handler then posts empty messages to itself every 10 ms. During a run, any incoming message
 * advances it by one step.
 */
package com.mellavel.myapplication2.buletooth.view;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;

@SuppressLint("HandlerLeak")
class SwipeScrollHandler extends Handler {
    int step = 0;
    int currentX;
    int targetX;
    View targetView;
    final SwipeListView owner;

    SwipeScrollHandler(SwipeListView view) {
        owner = view;
    }

    private boolean running = false;

    private void reset() {
        running = false;
        step = 0;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (step == 0) {
            if (running) {
                return;
            }
            running = true;
            targetView = (View) msg.obj;
            currentX = msg.arg1;
            targetX = msg.arg2;
            // Each step is a tenth of the distance, truncated. For example, closing from 288 to 0
            // moves -28 per tick and is clamped to 0 on the eleventh tick.
            step = (int) ((targetX - currentX) * 10 * 1.0 / 100);
            if (step < 0 && step > -1) {
                step = -1;
            } else if (step > 0 && step < 1) {
                step = 1;
            }
            // Distances under 10 px jump straight to the target, so step is never 0 for a run that
            // continues.
            if (Math.abs(targetX - currentX) < 10) {
                targetView.scrollTo(targetX, 0);
                reset();
                return;
            }
        }
        currentX += step;
        boolean isLastStep = (step > 0 && currentX > targetX) || (step < 0 && currentX < targetX);
        if (isLastStep) {
            currentX = targetX;
        }
        targetView.scrollTo(currentX, 0);
        owner.invalidate();
        if (!isLastStep) {
            sendEmptyMessageDelayed(0, 10);
        } else {
            reset();
        }

    }
}

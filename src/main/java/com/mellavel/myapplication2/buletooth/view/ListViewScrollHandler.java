/*
 * Animates a view's horizontal scroll from msg.arg1 to msg.arg2 and invalidates the owning
 * SwipeListView after every step. The first message, whose obj is the view, sets up the run, and
 * the empty messages the handler posts to itself every 10 ms advance it. A new view message that
 * arrives mid-run is ignored.
 */
package com.mellavel.myapplication2.buletooth.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ListViewScrollHandler extends Handler {
    int step = 0;
    int currentX;
    int targetX;
    View targetView;
    final SwipeListView owner;

    ListViewScrollHandler(SwipeListView view) {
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
            // Each step is a tenth of the distance, truncated. For example, going from 0 to 240
            // moves 24 per tick, overshoots on the eleventh tick and is clamped to 240.
            step = (int) ((targetX - currentX) * 10 * 1.0 / 100);
            if (step < 0 && step > -1) {
                step = -1;
            } else if (step > 0 && step < 1) {
                step = 1;
            }
            // Distances under 10 px jump straight to the target, which also keeps step from being
            // 0 and never advancing.
            if (Math.abs(targetX - currentX) < 10) {
                targetView.scrollTo(targetX, 0);
                reset();
                return;
            }
        } else if (msg.obj != null) {
            return;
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

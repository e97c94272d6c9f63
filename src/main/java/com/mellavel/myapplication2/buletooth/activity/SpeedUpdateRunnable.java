package com.mellavel.myapplication2.buletooth.activity;

import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

/**
 * Turns the speed needle from the last shown angle to the new one (0..212 degrees) on the UI
 * thread; the listener records the new angle once the turn has finished.
 */
class SpeedUpdateRunnable implements Runnable {
    final HomePageActivity activity;
    final long durationMs;
    final double angle;
    final double value;

    SpeedUpdateRunnable(HomePageActivity activity, long durationMs, double angle, double value) {
        this.activity = activity;
        this.durationMs = durationMs;
        this.angle = angle;
        this.value = value;
    }

    @Override
    public void run() {
        // A turn still running is replaced; the flag marks that it was cut off before its end.
        if (activity.rotateAnimation != null && !activity.rotateAnimation.hasEnded()) {
            activity.animationInterrupted = true;
        }
        // Starts from lastSpeed, the angle recorded when the last turn finished, and pivots about
        // the icon's centre.
        RotateAnimation animation = new RotateAnimation((float) activity.lastSpeed, (float) angle,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        animation.setDuration(durationMs);
        // Without fill-after the needle would jump back to its start angle once the turn ends.
        animation.setFillAfter(true);
        AnimationValueListener listener = new AnimationValueListener(activity);
        // The value travels with this turn and is handed over only when it finishes.
        listener.setPendingValue(value);
        animation.setAnimationListener(listener);
        activity.rotateAnimation = animation;
        activity.rotationCount++;
        activity.lockIcon.startAnimation(animation);
    }
}

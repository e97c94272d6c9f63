/*
 * Holds a value until an animation finishes: onAnimationStart clears the activity's shared
 * animationInterrupted flag, and onAnimationEnd copies the value from setPendingValue into
 * lastSpeed unless that flag is true by then.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.animation.Animation;

class AnimationValueListener
        implements android.view.animation.Animation.AnimationListener
{

    public AnimationValueListener(HomePageActivity homePageActivity)
    {
        activity = homePageActivity;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        // Only commit the new value when the animation was not interrupted.
        if(!activity.animationInterrupted)
            activity.lastSpeed = pendingValue;
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
        activity.animationInterrupted = false;
    }

    /**
     * Call this before the animation ends; otherwise onAnimationEnd commits whatever pending value
     * was set before.
     */
    public void setPendingValue(double d)
    {
        pendingValue = d;
    }

    final HomePageActivity activity;
    private double pendingValue;
}

/*
 * Timer task that calls cancel on LoginActivity's loadingHelper when fired, on the Timer's own
 * thread.
 */
package com.mellavel.myapplication2.buletooth.activity;

import java.util.TimerTask;

class LoginTimeoutTask
        extends TimerTask
{
    LoginTimeoutTask(LoginActivity loginActivity)
    {
        activity = loginActivity;
    }

    @Override
    public void run()
    {
        activity.loadingHelper.cancel();
    }

    final LoginActivity activity;
}

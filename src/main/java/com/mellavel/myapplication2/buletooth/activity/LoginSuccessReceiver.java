/*
 * Finishes LoginActivity when a broadcast with the fixed action below arrives; any other action is
 * ignored.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LoginSuccessReceiver extends BroadcastReceiver
{
    LoginSuccessReceiver(LoginActivity loginActivity)
    {
        activity = loginActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // The constant sits on the left of equals, so a null action gives false instead of a
        // NullPointerException.
        if("com.tuner168.mellavel.utils.LoginUtils.ACTION_LOGIN_SUCCESS"
                .equals(intent.getAction()))
            activity.finish();
    }

    final LoginActivity activity;
}

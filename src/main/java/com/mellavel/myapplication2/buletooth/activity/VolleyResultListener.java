/*
 * Turns login callbacks into messages on LoginActivity's handler, using the codes
 * LoginResultHandler switches on: an error posts 0 after one second, a server message posts -1
 * with the text as obj, and success posts 1 at once.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.mellavel.myapplication2.buletooth.utils.LoginCallback;

class VolleyResultListener
        implements LoginCallback
{

    VolleyResultListener(LoginActivity loginActivity)
    {
        activity = loginActivity;
    }

    @Override
    public void onError(VolleyError error)
    {
        activity.handler.sendEmptyMessageDelayed(0, 1000L);
    }

    @Override
    public void onMessage(String s)
    {
        Message message = activity.handler.obtainMessage(-1, s);
        message.sendToTarget();
    }

    @Override
    public void onSuccess(String s)
    {
        activity.handler.sendEmptyMessage(1);
    }

    final LoginActivity activity;
}

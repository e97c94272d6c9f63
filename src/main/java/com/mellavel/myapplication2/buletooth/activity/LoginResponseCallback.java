/*
 * HTTP callback for a login request: both outcomes first cancel the activity's loading dialog,
 * then success passes the raw body to handleLoginResult and failure shows a fixed toast.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

class LoginResponseCallback
        extends AsyncHttpResponseHandler
{

    LoginResponseCallback(LoginActivity loginActivity)
    {
        activity = loginActivity;
    }

    @Override
    public void onSuccess(String s)
    {
        super.onSuccess(s);
        // Cancelled before parsing, so an exception in handleLoginResult cannot leave the dialog
        // showing.
        activity.loadingHelper.cancel();
        System.out.println("" + s);
        // The raw response goes to handleLoginResult for parsing.
        activity.handleLoginResult(s);
    }

    @Override
    public void onFailure(Throwable throwable, String s)
    {
        super.onFailure(throwable, s);
        activity.loadingHelper.cancel();
        Toast.makeText(activity.getApplicationContext(),
                "\u64CD\u4F5C\u5931\u8D25\uFF0C\u8BF7\u68C0\u67E5\u7F51\u7EDC\u540E\u91CD\u8BD5", Toast.LENGTH_SHORT).show();
    }

    final LoginActivity activity;
}

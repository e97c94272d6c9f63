/*
 * Receives the JSON reply to a code check: a result of "1" calls postSaveMember without cancelling
 * the loading dialog, while any other result, or a network failure, cancels the dialog and shows a
 * message.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valrerel.common.util.ToastHelper;

import org.json.JSONObject;

/**
 * Handler for the verification check; a passing result moves on to postSaveMember.
 */
class LoginVerifyCallback
        extends AsyncHttpResponseHandler
{
    LoginVerifyCallback(LoginActivity loginActivity)
    {
        activity = loginActivity;
    }

    @Override
    public void onSuccess(String s)
    {
        super.onSuccess(s);
        System.out.println("\u9A8C\u8BC1\u7801" + s);
        try
        {
            JSONObject jsonobject = new JSONObject(s);
            // A body without a result key, or one that is not JSON, lands in the catch, which only
            // prints the stack trace and leaves loadingHelper as it was.
            String s1 = jsonobject.getString("result");

            if(s1.equals("1"))
            {
                activity.postSaveMember();
            }
            else
            {
                activity.loadingHelper.cancel();
                // Any result other than "1", such as "0", shows the server's own message string
                // via ToastHelper.
                ToastHelper.show(activity.appContext, jsonobject.getString("message"));
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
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

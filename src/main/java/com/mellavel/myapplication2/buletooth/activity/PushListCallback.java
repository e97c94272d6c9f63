/*
 * HTTP callback for fetching the push message list: the raw body is logged and passed unparsed to
 * handleMessageList, which does the parsing, while a failure only shows a fixed toast and leaves
 * the list untouched.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

class PushListCallback
        extends AsyncHttpResponseHandler
{
    PushListCallback(ListNewActivity listNewActivity)
    {
        activity = listNewActivity;
    }

    @Override
    public void onSuccess(String s)
    {
        super.onSuccess(s);
        System.out.println("url_getPushList:" + s);
        activity.handleMessageList(s);
    }

    @Override
    public void onFailure(Throwable throwable, String s)
    {
        super.onFailure(throwable, s);
        Toast.makeText(activity.getApplicationContext(),
                "\u64CD\u4F5C\u5931\u8D25\uFF0C\u8BF7\u68C0\u67E5\u7F51\u7EDC\u540E\u91CD\u8BD5", Toast.LENGTH_SHORT).show();
    }

    final ListNewActivity activity;
}

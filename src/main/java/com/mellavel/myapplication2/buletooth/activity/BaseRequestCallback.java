/*
 * Logs the raw body of a successful HTTP reply and otherwise keeps the base handler's behaviour;
 * the activity reference is only stored.
 */
package com.mellavel.myapplication2.buletooth.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;

class BaseRequestCallback extends AsyncHttpResponseHandler {
    final BaseActivity activity;

    BaseRequestCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String s) {
        super.onSuccess(s);
        System.out.println("错误报告接口:" + s);
    }

    @Override
    public void onFailure(Throwable throwable, String s) {
        super.onFailure(throwable, s);
    }
}

/*
 * Response handler for the disconnect request. Both outcomes call the base handler and then only
 * log, the success case with the raw response; nothing on the activity changes.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 断开连接回调
 */
class HomePageDisconnectCallback extends AsyncHttpResponseHandler {
    final HomePageActivity activity;

    HomePageDisconnectCallback(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        Log.e("HomePageActivity", "postgetdisconnect" + response);
    }

    @Override
    public void onFailure(Throwable throwable, String content) {
        super.onFailure(throwable, content);
        Log.e("HomePageActivity", "检查网络");
    }
}

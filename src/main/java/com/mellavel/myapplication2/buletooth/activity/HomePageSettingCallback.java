/*
 * Handler for the settings-edit request. A success logs the raw response and a failure logs a
 * network-check message; both call the base handler first and change nothing on the activity.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 设置回调
 */
class HomePageSettingCallback extends AsyncHttpResponseHandler {
    final HomePageActivity activity;

    HomePageSettingCallback(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        Log.e("HomePageActivity", "editsetting" + response);
    }

    @Override
    public void onFailure(Throwable throwable, String content) {
        super.onFailure(throwable, content);
        Log.e("HomePageActivity", "检查网络");
    }
}

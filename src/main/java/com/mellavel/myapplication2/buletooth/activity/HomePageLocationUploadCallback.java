/*
 * Handler for the periodic location upload. A success prints the raw server response to standard
 * output, while a failure only runs the base handler.
 */
package com.mellavel.myapplication2.buletooth.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 位置上传回调
 */
class HomePageLocationUploadCallback extends AsyncHttpResponseHandler {
    final HomePageActivity activity;

    HomePageLocationUploadCallback(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        System.out.println("30秒中传一次位置信息:" + response);
    }

    @Override
    public void onFailure(Throwable throwable, String content) {
        super.onFailure(throwable, content);
    }
}

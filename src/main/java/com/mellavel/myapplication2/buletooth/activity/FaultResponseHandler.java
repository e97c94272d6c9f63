/*
 * Handles the server reply to an uploaded fault report by logging it. A failure logs only a
 * network hint, so nothing is retried or shown to the user.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * Reply of /appBreakup/save (fault report); logged only.
 */
class FaultResponseHandler extends AsyncHttpResponseHandler {
    final HomePageActivity activity;

    FaultResponseHandler(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        Log.e("HomePageActivity", "故障上传" + response);
    }

    @Override
    public void onFailure(Throwable throwable, String content) {
        super.onFailure(throwable, content);
        Log.e("HomePageActivity", "检查网络");
    }
}

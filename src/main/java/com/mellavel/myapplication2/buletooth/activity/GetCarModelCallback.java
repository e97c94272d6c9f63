/*
 * Receives the car-model list from the server for CarSettingActivity. On success the activity
 * parses the response and then shows the model popup; on failure a network-error toast appears.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

class GetCarModelCallback extends AsyncHttpResponseHandler {
    GetCarModelCallback(CarSettingActivity activity) {
        this.activity = activity;
    }

    final CarSettingActivity activity;

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        System.out.println("url_getCarModel:" + response);
        // Parsing runs first so the popup opens with the new data.
        this.activity.handleModelResponse(response);
        this.activity.showModelPopup();
    }

    @Override
    public void onFailure(Throwable error, String message) {
        super.onFailure(error, message);
        Toast.makeText(this.activity.getApplicationContext(), "操作失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
    }
}

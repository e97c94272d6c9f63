/*
 * Handles the JSON reply of the vehicle-parameter request. When "result" is "1", it stores rated
 * voltage and capacity on the activity. It then derives maxMileage from tire size and voltage
 * through mapSpeedLimit and refreshes the mileage view. Any other result, a missing key or
 * non-numeric text stops before the view is refreshed.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply of /appMember/getVol: the rated voltage, battery capacity and tire size of the vehicle,
 * from which the remaining range is worked out.
 */
class PictureResponseHandler extends AsyncHttpResponseHandler {
    final HomePageActivity activity;

    PictureResponseHandler(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        Log.i("HomePageActivity", "接口测试postPicture" + response);
        try {
            JSONObject json = new JSONObject(response);
            // A result other than "1", or none, leaves the activity's earlier values in place.
            if (!"1".equals(json.getString("result"))) {
                return;
            }
            // Voltage and capacity are written before the tire is parsed, so a bad TIRE_SIZE
            // leaves them updated while maxMileage keeps its old value.
            activity.ratedVoltage = Integer.parseInt(json.getString("VOLTAGE"));
            activity.ratedCapacity = Integer.parseInt(json.getString("CAPACITY"));
            int tire = Integer.parseInt(json.getString("TIRE_SIZE"));
            activity.maxMileage = HomePageActivity.mapSpeedLimit(tire, activity.ratedVoltage);
            activity.updateMileageView();
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable throwable, String content) {
        super.onFailure(throwable, content);
        Log.e("HomePageActivity", "检查网络");
    }
}

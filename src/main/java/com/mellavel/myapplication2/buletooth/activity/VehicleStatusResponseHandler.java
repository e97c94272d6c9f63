/*
 * Handles the JSON reply carrying the server's guard and boost settings. It reads the first object
 * of "varList1" and sets isGuardOn and isBoostOn to whether GUARD and BOOST equal "1". It then
 * passes the whole reply to handleGuardStatus. An empty list or malformed JSON returns before
 * either flag changes.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply of /appSetting/judegSetting: the server's guard and boost state, checked against the
 * local settings.
 */
class VehicleStatusResponseHandler extends AsyncHttpResponseHandler {
    final HomePageActivity activity;

    VehicleStatusResponseHandler(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        Log.e("HomePageActivity", "judegSetting" + response);
        try {
            JSONObject json = new JSONObject(response);
            JSONArray varList1 = json.getJSONArray("varList1");
            // An empty array means there is no settings row, so both flags and handleGuardStatus
            // are skipped.
            if (varList1.length() == 0) {
                return;
            }
            JSONObject setting = varList1.getJSONObject(0);
            // Any value but "1" turns the flag off; a missing BOOST key throws after isGuardOn has
            // already been set.
            activity.isGuardOn = "1".equals(setting.getString("GUARD"));
            activity.isBoostOn = "1".equals(setting.getString("BOOST"));
            activity.handleGuardStatus(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable throwable, String content) {
        super.onFailure(throwable, content);
        Log.e("HomePageActivity", "检查网络");
    }
}

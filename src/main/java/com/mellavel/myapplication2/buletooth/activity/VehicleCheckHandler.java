/*
 * Handles the vehicle-check reply for StartActivity. Result "0" toasts the server's "message", and
 * result "1" stores the "veh" and "set" fields in extraInfo and vehicleStatus without navigating.
 * A network failure clears navigationEnabled, so the later skip, agree and logo paths no longer
 * call navigateNext, and sends the user straight to HomePageActivity.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.Intent;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

class VehicleCheckHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final StartActivity activity;

    VehicleCheckHandler(StartActivity activity) {
        this.activity = activity;
    }

    /**
     * 成功
     */
    @Override
    public void onSuccess(String contents) {
        super.onSuccess(contents);
        System.out.println("url_checkVe:" + contents);
        try {
            JSONObject jObject = new JSONObject(contents);
            String reResponseCode = jObject.getString("result");
            if (reResponseCode.equals("0")) {
                String result = jObject.getString("message");
                Toast.makeText(activity.getApplicationContext(), result,
                        Toast.LENGTH_SHORT).show();
            }else if(reResponseCode.equals("1")){
                // If "set" is missing after "veh" has been read, extraInfo is already updated by
                // the time the JSONException is caught.
                activity.extraInfo = jObject.getString("veh");
                activity.vehicleStatus = jObject.getString("set");

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 失败
     */
    @Override
    public void onFailure(Throwable t, String strMsg) {
        super.onFailure(t, strMsg);
        Toast.makeText(activity.getApplicationContext(), "操作失败，请检查网络后重试", Toast.LENGTH_SHORT)
                .show();
        activity.navigationEnabled = false;
        Intent intent = new Intent(activity, HomePageActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}

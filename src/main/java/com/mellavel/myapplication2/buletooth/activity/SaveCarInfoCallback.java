/*
 * Handles the server reply to saving car settings from CarSettingActivity. For any result other
 * than "0", it caches carInfo's settings, the vehicle id and the coordinates in the loginInfo
 * preferences, then opens SetModeActivity and finishes. Result "0" only shows the server's
 * message. A failure cancels the loading dialog and shows a network-error toast.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class SaveCarInfoCallback extends AsyncHttpResponseHandler {
    SaveCarInfoCallback(CarSettingActivity activity) {
        this.activity = activity;
    }

    final CarSettingActivity activity;

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        System.out.println("url_saveInfo:" + response);

        try {
            // The dialog is cancelled before parsing, so it also closes when the body is
            // malformed.
            this.activity.loadingDialog.cancel();
            JSONObject json = new JSONObject(response);
            String result = json.getString("result");
            // Both keys are read before branching, so a reply without message throws, is only
            // logged, and nothing is saved.
            String message = json.getString("message");
            // Any result except "0", including unexpected values, takes the save path.
            if(result.equals("0")) {
                Toast.makeText(this.activity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            } else {
                // Cache the saved vehicle settings locally
                SharedPreferences.Editor editor = this.activity.getSharedPreferences("loginInfo", 0).edit();
                editor.putString("CarSetting", "1");
                // BRAND_ID and FIRM_NAME are written only for a non-empty subtitle. Otherwise,
                // earlier stored values for those keys stay as they are. FIRM_NAME must be present
                // in the reply, or JSONException aborts before commit.
                if(this.activity.carInfo.getSubtitle() != null) {
                    if(!this.activity.carInfo.getSubtitle().equals("")) {
                        editor.putString("BRAND_ID", this.activity.carInfo.getSubtitle());
                        editor.putString("FIRM_NAME", json.getString("FIRM_NAME"));
                    }
                }

                editor.putString("MODEL_NAME", this.activity.carInfo.getValue2());
                editor.putString("BRAND_NAME", this.activity.carInfo.getTitle());
                editor.putString("VEHICLE_ID", this.activity.vehicleId3);
                editor.putString("COLOR", this.activity.carInfo.getColor());
                editor.putString("VOLTAGE", this.activity.carInfo.getCode());
                editor.putString("TIRE_SIZE", this.activity.carInfo.getText());
                // Coordinates are stored as strings, so a latitude of 30.5 becomes "30.5".
                editor.putString("LAT", String.valueOf(this.activity.latitude));
                editor.putString("LON", String.valueOf(this.activity.longitude));
                Log.e("CarSettingActivity", "latitude2" + this.activity.latitude + this.activity.longitude);
                editor.putString("CAPACITY", this.activity.carInfo.getBattery());
                editor.putString("MOTOR_POWER", this.activity.carInfo.getPower());
                editor.putString("MAX_SPEED", this.activity.carInfo.getSpeed());
                editor.putString("LOCATION", this.activity.carInfo.getTemperature());
                editor.putString("FRAMENUM", this.activity.carInfo.getState());
                editor.putString("BUY_TIME", this.activity.carInfo.getMode());
                editor.putString("DEALER", this.activity.carInfo.getValue());
                editor.putString("DEALER_PHONE", this.activity.carInfo.getCurrent());
                // commit writes synchronously, so the values are stored before SetModeActivity
                // starts.
                editor.commit();
                Intent intent = new Intent();
                intent.setClass(this.activity, SetModeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("whereActivity", "1");
                intent.putExtras(bundle);
                this.activity.startActivity(intent);
                // finish removes this screen after the next activity is launched, so back
                // navigation does not return here.
                this.activity.finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onFailure(Throwable error, String message) {
        super.onFailure(error, message);
        this.activity.loadingDialog.cancel();
        Toast.makeText(this.activity.getApplicationContext(), "操作失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
    }
}

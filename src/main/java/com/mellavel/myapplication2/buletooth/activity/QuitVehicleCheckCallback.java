/*
 * Processes the vehicle check reply for QuitActivity and sends the user on to the next screen.
 * Both outcomes first cancel the progress dialog and set notifyEnabled: false on success, true on
 * failure. In a JSON reply, result "0" shows the server's message, and result "1" saves
 * checkVehicleId in the "loginInfo" preferences and opens a screen chosen by the veh and set
 * fields. On a failed request, the user still reaches the home page when owner equals vehicleId;
 * otherwise a toast appears.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class QuitVehicleCheckCallback extends AsyncHttpResponseHandler {
    final QuitActivity activity;

    QuitVehicleCheckCallback(QuitActivity quitActivity) {
        activity = quitActivity;
    }

    public void onSuccess(String s) {
        super.onSuccess(s);
        Log.i("QuitActivity", (new StringBuilder())
                .append("\u63A5\u53E3url_checkVe:").append(s).toString());
        try {
            // These two steps run before parsing, so a malformed reply still closes the progress
            // dialog.
            activity.notifyEnabled = false;
            activity.progressDialog.cancel();
            JSONObject jsonobject = new JSONObject(s);
            String result = jsonobject.getString("result");
            // A result other than "0" or "1" leaves the activity open and shows no message.
            if (result.equals("0")) {
                String s2 = jsonobject.getString("message");
                Toast.makeText(activity.getApplicationContext(), s2, Toast.LENGTH_SHORT)
                        .show();
            } else if (result.equals("1")) {
                String s4 = jsonobject.getString("veh");
                String s5 = jsonobject.getString("set");
                // A mode of 0 equals Context.MODE_PRIVATE.
                android.content.SharedPreferences.Editor editor = activity
                        .getSharedPreferences("loginInfo", 0).edit();
                // The same id is stored under two keys, and commit writes synchronously before any
                // of the navigation below starts.
                editor.putString("VEHICLE_ID", activity.checkVehicleId);
                editor.putString("VEHICLE_IDTest", activity
                        .checkVehicleId);
                editor.commit();
                // veh "0" with set "0" opens HomePageActivity, "0"/"1" opens SetModeActivity with
                // whereActivity "2", and "1"/"1" opens CarSettingActivity. Each of these finishes
                // this activity; any other combination leaves it open.
                if (s4.equals("0") && s5.equals("0")) {
                    Intent intent = new Intent();
                    intent.setClass(activity, HomePageActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                } else if (s4.equals("0") && s5.equals("1")) {
                    Intent intent1 = new Intent(activity,
                            SetModeActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("whereActivity", "2");
                    intent1.putExtras(bundle);
                    activity.startActivity(intent1);
                    activity.finish();
                } else if (s4.equals("1") && s5.equals("1")) {
                    Intent intent2 = new Intent(activity,
                            CarSettingActivity.class);
                    activity.startActivity(intent2);
                    activity.finish();
                } else if (s4.equals("1") && s5.equals("0")) {
                }
            }
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
    }

    public void onFailure(Throwable throwable, String s) {
        super.onFailure(throwable, s);
        activity.progressDialog.cancel();
        activity.notifyEnabled = true;
        // A match takes the user to the home page even though the server check failed; owner must
        // not be null here or equals throws.
        if (activity.owner.equals(activity.vehicleId)) {
            Intent intent = new Intent();
            intent.setClass(activity, HomePageActivity.class);
            activity.startActivity(intent);
            activity.finish();
        } else {
            Toast.makeText(activity.getApplicationContext(),
                    "\u6CA1\u6709\u8FDE\u63A5\u7F51\u7EDC", Toast.LENGTH_SHORT).show();
        }
    }
}

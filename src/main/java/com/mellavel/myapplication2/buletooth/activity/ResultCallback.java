/*
 * HTTP response handler for a SettingActivity request. It reads the result field of the JSON
 * reply, does nothing for "1" and calls resetState for "-1". A failed request shows a network
 * failure toast.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class ResultCallback extends AsyncHttpResponseHandler {
    final SettingActivity activity;

    ResultCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String t) {
        super.onSuccess(t);
        System.out.println(":" + t);
        try {
            // A body that is not JSON or has no result field raises JSONException, which is only
            // logged. Any result other than "1" or "-1" is ignored.
            String result = new JSONObject(t).getString("result");
            if (result.equals("1")) {
                return;
            }
            if (result.equals("-1")) {
                this.activity.resetState();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        super.onFailure(t, strMsg);
        Toast.makeText(this.activity.getApplicationContext(), "\u64cd\u4f5c\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u8bd5", Toast.LENGTH_SHORT).show();
    }
}

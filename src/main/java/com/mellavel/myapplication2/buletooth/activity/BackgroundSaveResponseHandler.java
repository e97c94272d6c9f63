/*
 * Handles the server reply to a background-setting save. It logs the raw body, parses it as JSON
 * and reads its result field, and it shows a network-error toast when the request fails.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

class BackgroundSaveResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final ChangeBackgroundActivity activity;

    BackgroundSaveResponseHandler(ChangeBackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String rspLine) {
        super.onSuccess(rspLine);
        System.out.println("url_saveFreeStetting:" + rspLine);
        try {
            JSONObject o = new JSONObject(rspLine);
            // No result value, "1" included, changes the screen. A body that is not JSON, or that
            // has no "result" key, throws JSONException and ends in the catch below.
            if (o.getString("result").equals("1")) {

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable err, String cause) {
        super.onFailure(err, cause);
        Toast.makeText(this.activity.getApplicationContext(), "操作失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
    }
}

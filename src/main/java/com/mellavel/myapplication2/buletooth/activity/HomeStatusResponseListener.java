/*
 * Parses the home page status reply. Status 0 sends message 88 to the activity's uiHandler and
 * then shows a toast; other statuses except 1 are logged.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class HomeStatusResponseListener implements Response.Listener<String> {
    final HomePageActivity activity;

    HomeStatusResponseListener(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(final String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String resultStr = jsonObject.getString("message");
            int result = jsonObject.getInt("status");
            if (result == 0) {
                // The message is sent before the toast, so the UI handler is told about status 0
                // no matter what the toast does.
                activity.uiHandler.sendEmptyMessage(88);
                Toast.makeText(activity, "wo", Toast.LENGTH_SHORT).show();
            } else if (result != 1 && !TextUtils.isEmpty(resultStr)) {
                Log.e("HomePageActivity", "onResponse :提交失败");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("HomePageActivity", "onResponse :请求服务器失败1");
        }
    }
}

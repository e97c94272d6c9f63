/*
 * Parses the verification-code reply. Status 0 posts message 2, which RegisterHandler uses to
 * disable the captcha button and start the timer; a non-zero status posts a non-empty server
 * message as -1; and unreadable JSON posts 0 after one second.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.text.TextUtils;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class SendCodeResponseListener implements Response.Listener<String> {
    final RegisterActivity activity;
    
    SendCodeResponseListener(RegisterActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onResponse(String s) {
        try {
            JSONObject obj = new JSONObject(s);
            int status = obj.getInt("status");
            if (status == 0) {
                activity.handler.obtainMessage(2).sendToTarget();
            } else {
                String message = obj.getString("message");
                // An empty message posts nothing to the handler for this reply.
                if (!TextUtils.isEmpty(message))
                    activity.handler.obtainMessage(-1, message).sendToTarget();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.handler.sendEmptyMessageDelayed(0, 1000L);
        }
    }
}

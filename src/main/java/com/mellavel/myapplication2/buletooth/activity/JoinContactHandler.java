/*
 * Handles the HTTP reply to a request made by AddContactsActivity. It parses the body as JSON; a
 * result of "1" shows a success toast and finishes the activity, and any other result shows the
 * server's message field. A transport failure shows a retry toast instead.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.util.Log;
import android.widget.Toast;

import com.valrerel.common.util.ToastHelper;

import org.json.JSONException;
import org.json.JSONObject;

class JoinContactHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final AddContactsActivity activity;

    JoinContactHandler(AddContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String ticket) {
        super.onSuccess(ticket);
        Log.i("ContactsActivity", "测试接口111:" + ticket);
        try {
            JSONObject object = new JSONObject(ticket);
            // A missing result or message field makes getString throw JSONException. That
            // exception is only printed, so no toast appears and the activity stays open.
            if (object.getString("result").equals("1")) {
                ToastHelper.show(this.activity, "加入成功");

                this.activity.finish();


            } else {
                ToastHelper.show(this.activity, object.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        // The activity is not finished on failure, and the toast uses the application context.
        Toast.makeText(this.activity.getApplicationContext(), "操作失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
    }

}

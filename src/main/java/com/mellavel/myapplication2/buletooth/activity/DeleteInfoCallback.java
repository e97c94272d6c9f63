/*
 * Handles the reply to an asynchronous HTTP request made from SetModeActivity. The body is parsed
 * as JSON: a "result" of "0" shows the server's "message" as a toast, and any other result opens
 * CarSettingActivity and closes the current screen. A network failure shows a fixed toast instead.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.Intent;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteInfoCallback extends AsyncHttpResponseHandler {
    final SetModeActivity activity;
    
    DeleteInfoCallback(SetModeActivity setmodeactivity) {
        activity = setmodeactivity;
    }
    
    @Override
    public void onSuccess(String s) {
        super.onSuccess(s);
        System.out.println("url_deletInfo=" + s);
        try {
            JSONObject jsonobject = new JSONObject(s);
            // Any result other than "0", including an unexpected one, takes the success path; a
            // body that isn't JSON or lacks "result" is only printed.
            if (jsonobject.getString("result").equals("0")) {
                Toast.makeText(activity.getApplicationContext(), jsonobject.getString("message"), Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent();
                intent.setClass(activity, CarSettingActivity.class);
                activity.startActivity(intent);
                // Finishing removes SetModeActivity from the back stack, so back from
                // CarSettingActivity doesn't return to it.
                activity.finish();
            }
        } catch (JSONException e){
            e.printStackTrace();
        }
    }
    
    @Override
    public void onFailure(Throwable throwable, String s) {
        super.onFailure(throwable, s);
        Toast.makeText(activity.getApplicationContext(), "\u64CD\u4F5C\u5931\u8D25\uFF0C\u8BF7\u68C0\u67E5\u7F51\u7EDC\u540E\u91CD\u8BD5", Toast.LENGTH_SHORT).show();
    }
}
